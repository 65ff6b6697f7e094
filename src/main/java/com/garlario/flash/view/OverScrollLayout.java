/*
 * Wraps a horizontally scrolling child. Once that child cannot scroll any further toward its end,
 * a leftward drag becomes a rubber-band pull that shifts the child left and widens a hint panel on
 * the right. initComponents must run after the setters, because it copies the text, colour and
 * size into the panel only once. onInterceptTouchEvent decides when to take the gesture, and
 * onTouchEvent maps finger travel to an offset. setOffset is the one place that moves the content
 * and resizes the panel. On release, the listener fires if the offset passed the threshold, and
 * the offset animates back to zero.
 */
package com.garlario.flash.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 横向列表的右侧越界拖拽：列表到底后继续左拉，右侧露出提示条（overScrollText），
 * 拉过 overScrollStateChangeSize 后文字变为 overScrollChangeText，此时松手回调 onRelease。
 * 尺寸单位为 dp；提示条宽度 = 拖拽距离 × damping，文字在条内落后 宽度 × textDamping。
 */
public class OverScrollLayout extends FrameLayout {

    public interface OnOverScrollReleaseListener {
        void onRelease();
    }

    /**
     * Length of the spring-back animation in milliseconds.
     */
    private int animDuration = 300;
    private float damping = 0.5f;
    private float textDamping = 0.5f;
    private String overScrollText = "";
    private String overScrollChangeText = "";
    private int overScrollColor;
    /**
     * The largest offset in dp. For example, 100 dp at density 3 caps the offset at 300 px.
     */
    private int overScrollSize = 100;
    /**
     * The offset in dp at which the text switches and a release triggers the listener.
     */
    private int overScrollStateChangeSize = 80;
    private int textColor = 0xFFFFFFFF;
    /**
     * Text size in pixels. Zero or less keeps the TextView's default size.
     */
    private float textSize;
    private OnOverScrollReleaseListener releaseListener;

    private TextView hintView;
    private View content;
    /**
     * Reset to the finger position when a drag begins, so the offset counts from there and not
     * from the original down point.
     */
    private float downX;
    private float downY;
    private boolean dragging;
    /**
     * The current offset in pixels. During a drag it stays between 0 and px(overScrollSize).
     */
    private float offset;
    /**
     * The minimum leftward travel before the drag is taken over.
     */
    private final int touchSlop;

    public OverScrollLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAnimDuration(int animDuration) {
        this.animDuration = animDuration;
    }

    public void setDamping(float damping) {
        this.damping = damping;
    }

    public void setTextDamping(float textDamping) {
        this.textDamping = textDamping;
    }

    public void setOverScrollText(String overScrollText) {
        this.overScrollText = overScrollText;
    }

    public void setOverScrollChangeText(String overScrollChangeText) {
        this.overScrollChangeText = overScrollChangeText;
    }

    public void setOverScrollColor(int overScrollColor) {
        this.overScrollColor = overScrollColor;
    }

    public void setOverScrollSize(int overScrollSize) {
        this.overScrollSize = overScrollSize;
    }

    public void setOverScrollStateChangeSize(int overScrollStateChangeSize) {
        this.overScrollStateChangeSize = overScrollStateChangeSize;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setOnOverScrollReleaseListener(OnOverScrollReleaseListener releaseListener) {
        this.releaseListener = releaseListener;
    }

    /**
     * Builds the hint panel from the settings made so far.
     */
    public void initComponents() {
        hintView = new TextView(getContext());
        hintView.setText(overScrollText);
        hintView.setTextColor(textColor);
        if (textSize > 0) {
            hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        hintView.setGravity(Gravity.CENTER);
        hintView.setEms(1);
        hintView.setBackgroundColor(overScrollColor);
        // Starts zero-width and pinned to the end, so the panel is invisible until the offset
        // grows.
        addView(hintView, new LayoutParams(0, LayoutParams.MATCH_PARENT, Gravity.END));
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Any child other than the panel becomes the content. If more than one is added, the last
        // one wins.
        if (child != hintView) {
            content = child;
        }
    }

    private float px(int dp) {
        // Converts dp to pixels using the display density, for example 80 dp × 2.5 = 200 px.
        return dp * getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // A drag is taken only when the finger has moved left past the slop, more
                // horizontally than vertically, and the content cannot scroll further toward its
                // end. Until then the child keeps receiving the events.
                if (content != null && dx < -touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)
                        && !content.canScrollHorizontally(1)) {
                    dragging = true;
                    downX = ev.getX();
                    // Stops ancestors, such as a vertical scroller, from taking the gesture once
                    // the pull has started.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture from the child, which then receives a
        // cancel event.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            // When no pull is in progress, the layout falls back to the default FrameLayout
            // handling.
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The offset is the damped travel since the drag began, clamped to the cap. For
                // example, 150 px of travel × 0.5 gives 75 px. Moving back right of the start
                // point gives 0.
                setOffset(Math.min(px(overScrollSize), Math.max(0f, (downX - ev.getX()) * damping)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Fires at most once per gesture, on either up or cancel, before the spring-back.
                // The threshold is compared in pixels.
                if (offset >= px(overScrollStateChangeSize) && releaseListener != null) {
                    releaseListener.onRelease();
                }
                ValueAnimator back = ValueAnimator.ofFloat(offset, 0f);
                back.setDuration(animDuration);
                // Each frame goes through setOffset, so the width, padding and text return along
                // with the content.
                back.addUpdateListener(animation -> setOffset((float) animation.getAnimatedValue()));
                back.start();
                return true;
            default:
                return true;
        }
    }

    private void setOffset(float offset) {
        this.offset = offset;
        if (content != null) {
            // A negative translation shifts the content left by the offset, and the panel fills
            // the gap it leaves.
            content.setTranslationX(-offset);
        }
        if (hintView != null) {
            LayoutParams params = (LayoutParams) hintView.getLayoutParams();
            // The panel's width follows the offset, truncated to whole pixels.
            params.width = (int) offset;
            hintView.setLayoutParams(params);
            // Left padding makes the text lag inside the panel. For example, an offset of 200 px
            // with textDamping 0.5 gives 100 px of padding, so the text centres in the right half.
            hintView.setPadding((int) (offset * textDamping), 0, 0, 0);
            // Uses the same threshold as the release, so the panel's text shows whether letting go
            // now will trigger the listener.
            hintView.setText(offset >= px(overScrollStateChangeSize) ? overScrollChangeText : overScrollText);
        }
    }
}
