/*
 * Turns raw touch events into panning, flinging and parent-intercept decisions for a zoomable
 * image. onTouchEvent follows one active pointer and records its last position and velocity. Once
 * the finger passes the touch slop, it translates the target's matrix. Scaling goes to the
 * ScaleGestureDetector wired to a ScaleListener, and panning pauses while a pinch is in progress.
 * On release with enough speed, it builds a FlingRunnable bounded by the drawable's on-screen
 * rectangle and posts it to the view. The gesture listener's target is cast to
 * InterpolatedAnimator on every drag and fling, so it must be one.
 */
package com.garlario.flash.obfuscated;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

public final class TouchGestureHandler {
    /**
     * Density-scaled minimum fling speed in pixels per second. On release it is compared with the
     * larger of the two velocity components.
     */
    public final float minFlingVelocity;
    public float lastY;
    /**
     * Id of the pointer being followed, or -1 between gestures. The index used to read coordinates
     * is derived again from it after every event.
     */
    public int activePointerId = -1;
    public VelocityTracker velocityTracker;
    public final ScaleGestureDetector scaleDetector;
    public final ActivityStateHelper gestureListener;
    /**
     * Density-scaled distance the finger must travel before a press counts as a drag.
     */
    public final float touchSlop;

    /**
     * Becomes true once movement reaches touchSlop and stays true until the next ACTION_DOWN
     * resets it.
     */
    public boolean dragging;

    /**
     * Index of activePointerId in the current event. It holds -1 when findPointerIndex finds no
     * match.
     */
    public int activePointerIndex = 0;
    public float lastX;

    public TouchGestureHandler(final Context context, final ActivityStateHelper listener) {
        ScaleGestureDetector.OnScaleGestureListener scaleListener;
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = (float) configuration.getScaledMinimumFlingVelocity();
        touchSlop = (float) configuration.getScaledTouchSlop();

        gestureListener = listener;
        scaleListener = new ScaleListener(this);

        scaleDetector = new ScaleGestureDetector(context, scaleListener);
    }

    public final void onTouchEvent(final MotionEvent event) {
        float x;
        float y;
        // Masking with 255 strips the pointer-index bits, so multi-touch action codes reduce to
        // their base action.
        switch (event.getAction() & 255) {
            case MotionEvent.ACTION_CANCEL:
                activePointerId = -1;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // getX(index) throws for an out-of-range index such as -1, so the code falls back
                // to the first pointer's coordinate.
                try {
                    x = event.getX(activePointerIndex);
                } catch (Exception e) {
                    x = event.getX();
                }

                try {
                    y = event.getY(activePointerIndex);
                } catch (Exception e) {
                    y = event.getY();
                }

                float dx = x - lastX;
                float dy = y - lastY;
                if (!dragging) {
                    // Example: with a slop of 8, dx 6 and dy 6 give a distance of about 8.49,
                    // which starts the drag.
                    dragging = Math.sqrt(dy * dy + dx * dx) >= (double) touchSlop;
                }
                if (dragging) {
                    var animator = (InterpolatedAnimator) gestureListener.target;
                    // Pans are skipped during a pinch so the scale gesture alone moves the image.
                    if (!animator.touchHandler.scaleDetector.isInProgress()) {
                        animator.matrix.postTranslate(dx, dy);
                        animator.updateMatrix();
                        // Each flag holds only when the scale is not exactly 1.0 and verticalState
                        // is 0 or 1 respectively. Both feed the overscroll checks below.
                        animator.canPanDownward = animator.verticalState == 0 && animator.getScale() != 1.0F;
                        animator.canPanUpward = animator.verticalState == 1 && animator.getScale() != 1.0F;
                        if (animator.horizontalState == 0 && (animator.getScale() > 1.0F)) {
                        }
                        if (animator.horizontalState == 1 && (animator.getScale() > 1.0F)) {
                        }
                        ViewParent parent = animator.view.getParent();
                        if (parent != null) {
                            // With scrolling enabled, no pinch active and parent intercept not
                            // blocked, the parent may take the gesture in three cases. The first
                            // is horizontalState 2 while not fully scaled. The second is
                            // edgeReached with a drag toward the matching horizontal side. The
                            // third is a vertical overscroll case. If none applies, nothing is
                            // requested.
                            if (animator.scrollEnabled && !animator.touchHandler.scaleDetector.isInProgress() && !animator.blockParentIntercept) {
                                if ((animator.horizontalState == 2 && !animator.fullyScaled) || (animator.horizontalState == 0 && dx >= 0f && animator.edgeReached) || (animator.horizontalState == 1 && dx <= -0f && animator.edgeReached)) {
                                    parent.requestDisallowInterceptTouchEvent(false);
                                } else if ((animator.verticalState == 2 && animator.overscrollAllowed) || (animator.canPanDownward && dy > 0f && animator.overscrollAllowed) || (animator.canPanUpward && dy < 0f && animator.overscrollAllowed)) {
                                    parent.requestDisallowInterceptTouchEvent(false);
                                } else if (animator.fullyScaled && ((animator.verticalState == 0 && dy > 0f && animator.overscrollAllowed) || (animator.verticalState == 1 && dy < 0f && animator.overscrollAllowed))) {
                                    parent.requestDisallowInterceptTouchEvent(false);
                                }
                            } else if (animator.horizontalState == 2 && animator.fullyScaled && animator.edgeReached) {
                                parent.requestDisallowInterceptTouchEvent(false);
                            } else if ((animator.horizontalState != 1 && animator.horizontalState != 0) || animator.fullyScaled || animator.edgeReached) {
                                parent.requestDisallowInterceptTouchEvent(true);
                            } else {
                                parent.requestDisallowInterceptTouchEvent(false);
                            }
                        }
                    }
                    // Positions update only while dragging. Before the slop is crossed, dx and dy
                    // keep measuring from the down point, so small moves add up.
                    lastX = x;
                    lastY = y;
                    if (velocityTracker != null) {
                        velocityTracker.addMovement(event);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                activePointerId = -1;
                if (dragging && velocityTracker != null) {
                    try {
                        x = event.getX(activePointerIndex);
                    } catch (Exception e) {
                        x = event.getX();
                    }
                    lastX = x;
                    try {
                        y = event.getY(activePointerIndex);
                    } catch (Exception e) {
                        y = event.getY();
                    }
                    lastY = y;
                    velocityTracker.addMovement(event);
                    // Units of 1000 give pixels per second, matching minFlingVelocity.
                    velocityTracker.computeCurrentVelocity(1000);
                    float xVelocity = velocityTracker.getXVelocity();
                    float yVelocity = velocityTracker.getYVelocity();
                    // Example: with minFlingVelocity 50, velocities of -30 and 120 give a maximum
                    // of 120, so a fling is created.
                    if (Math.max(Math.abs(xVelocity), Math.abs(yVelocity)) >= minFlingVelocity) {
                        InterpolatedAnimator animator = (InterpolatedAnimator) gestureListener.target;
                        FlingRunnable flingRunnable = new FlingRunnable(animator, animator.view.getContext());
                        animator.flingRunnable = flingRunnable;
                        View view = animator.view;
                        // The content area inside the padding serves as the viewport that bounds
                        // the fling.
                        int width = view.getWidth() - view.getPaddingStart() - view.getPaddingEnd();
                        int height = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
                        // The scroller tracks the scroll offset, which moves opposite to the
                        // finger, so the velocities are negated.
                        int velocityX = ((int) -xVelocity);
                        int velocityY = ((int) -yVelocity);
                        animator.cancelAnimation();
                        Matrix matrix = animator.getDisplayMatrix();
                        RectF displayRect;
                        Drawable drawable = animator.view.getDrawable();
                        if (drawable != null) {
                            // The drawable's intrinsic bounds are mapped through the display
                            // matrix into the animator's shared displayRect, which is overwritten
                            // each fling.
                            displayRect = animator.displayRect;
                            displayRect.set(0f,
                                    0f,
                                    (float) drawable.getIntrinsicWidth(),
                                    (float) drawable.getIntrinsicHeight());
                            matrix.mapRect(displayRect);
                        } else {
                            displayRect = null;
                        }
                        if (displayRect != null) {
                            // The offset is the negated left edge, so an image whose left edge
                            // sits at -120 starts at 120. If the image is wider than the viewport,
                            // the range runs from 0 to the difference, e.g. a width of 1500 in a
                            // 1000 viewport gives 0 to 500. Otherwise the range collapses to the
                            // current offset.
                            int startX = Math.round(-displayRect.left);
                            int maxX;
                            int minX;
                            if ((float) width < displayRect.width()) {
                                maxX = Math.round(displayRect.width() - (float) width);
                                minX = 0;
                            } else {
                                maxX = startX;
                                minX = maxX;
                            }
                            int startY = Math.round(-displayRect.top);
                            int maxY;
                            int minY;
                            if ((float) height < displayRect.height()) {
                                maxY = Math.round(displayRect.height() - (float) height);
                                minY = 0;
                            } else {
                                maxY = startY;
                                minY = maxY;
                            }
                            flingRunnable.startX = startX;
                            flingRunnable.startY = startY;
                            // The scroller starts only when the start offset differs from the
                            // maximum on at least one axis.
                            if (startX != maxX || startY != maxY) {
                                flingRunnable.scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, 0, 0);
                            }
                        }
                        // The runnable is posted even when no scroller fling was started or the
                        // view has no drawable.
                        view.post(animator.flingRunnable);
                    }
                }
                // The tracker is recycled on every release so the next ACTION_DOWN obtains a fresh
                // one.
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // The first finger becomes the active pointer, and each gesture gets its own
                // tracker.
                activePointerId = event.getPointerId(0);
                velocityTracker = VelocityTracker.obtain();
                if (velocityTracker != null) {
                    velocityTracker.addMovement(event);
                }

                try {
                    // activePointerIndex still holds the value from the previous event here. It is
                    // refreshed at the end of this method.
                    x = event.getX(activePointerIndex);
                } catch (Exception e) {
                    x = event.getX();
                }

                lastX = x;
                try {
                    y = event.getY(activePointerIndex);
                } catch (Exception e) {
                    y = event.getY();
                }
                lastY = y;
                dragging = false;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Bits 8 to 15 of the action hold the index of the pointer that went up.
                int pointerIndex = (event.getAction() & 65280) >> 8;
                if (event.getPointerId(pointerIndex) == activePointerId) {
                    // the active pointer went up: continue with the other one
                    int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    // The replacement is index 1 when index 0 lifted and index 0 otherwise, so
                    // only the first two pointers are ever picked.
                    activePointerId = event.getPointerId(newPointerIndex);
                    lastX = event.getX(newPointerIndex);
                    lastY = event.getY(newPointerIndex);
                }
                break;
        }
        // With no active pointer, the lookup uses id 0. A result of -1 from findPointerIndex is
        // absorbed by the getX and getY fallbacks.
        int pointerId = activePointerId;
        if (pointerId == -1) {
            pointerId = 0;
        }
        activePointerIndex = event.findPointerIndex(pointerId);
    }
}
