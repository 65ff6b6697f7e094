/*
 * Stand-in for com.boycy815.pinchimageview.PinchImageView (not served by any registry). An
 * ImageView whose picture is fitted into the view and can be zoomed with two fingers (1x to 4x)
 * and moved with one, never past its edges. The zoom and offset are kept in mOuterMatrix, which b()
 * applies on top of the fit; the app's MatrixAnimator and PinchFlingAnimator drive the same members.
 */
package com.boycy815.pinchimageview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PinchImageView extends ImageView {
    private static final float MAX_SCALE = 4f;

    /** Zoom and offset on top of the fitted picture. */
    public Matrix mOuterMatrix = new Matrix();
    private final Matrix shown = new Matrix();
    private final RectF bounds = new RectF();
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PinchImageView(Context context) {
        this(context, null);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                mOuterMatrix.getValues(values);
                float current = values[Matrix.MSCALE_X];
                float target = Math.max(1f, Math.min(MAX_SCALE, current * detector.getScaleFactor()));
                mOuterMatrix.postScale(target / current, target / current, detector.getFocusX(), detector.getFocusY());
                // Zooming out may leave a gap at an edge; moving by nothing pulls it back in.
                d(0f, 0f);
                invalidate();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return d(-distanceX, -distanceY);
            }
        });
    }

    /** Shows the picture fitted into the view (centred, whole) with mOuterMatrix on top. */
    public void b() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0 || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float dw = drawable.getIntrinsicWidth();
        float dh = drawable.getIntrinsicHeight();
        float scale = Math.min(getWidth() / dw, getHeight() / dh);
        shown.setScale(scale, scale);
        shown.postTranslate((getWidth() - dw * scale) / 2f, (getHeight() - dh * scale) / 2f);
        shown.postConcat(mOuterMatrix);
        setImageMatrix(shown);
    }

    /**
     * Moves the picture by (dx, dy), as far as its edges allow: a picture narrower or lower than the
     * view stays centred on that axis. Returns whether it moved.
     */
    public boolean d(float dx, float dy) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return false;
        }
        b();
        bounds.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getImageMatrix().mapRect(bounds);
        dx = limit(dx, bounds.left, bounds.right, getWidth());
        dy = limit(dy, bounds.top, bounds.bottom, getHeight());
        if (dx == 0f && dy == 0f) {
            return false;
        }
        mOuterMatrix.postTranslate(dx, dy);
        b();
        invalidate();
        return true;
    }

    private static float limit(float delta, float start, float end, int size) {
        if (end - start <= size) {
            return (size - start - end) / 2f;
        }
        return Math.max(size - end, Math.min(-start, delta));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Null while the ImageView constructor sets a drawable from XML.
        if (mOuterMatrix != null) {
            mOuterMatrix.reset();
            b();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        b();
    }
}
