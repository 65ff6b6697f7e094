/*
 * Caps how tall a NestedScrollView may measure. When maxHeight is positive, onMeasure swaps the
 * parent's height spec for an AT_MOST spec before the normal measure runs, so short content wraps
 * and taller content scrolls inside the cap.
 */
package com.garlario.flash.view.editor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

/**
 * A scroll view that grows with its content up to maxHeight px (0: no limit), then scrolls.
 */
public class EditorScrollView extends NestedScrollView {
    /**
     * Height cap in pixels; zero or a negative value leaves the parent's spec untouched.
     */
    private int maxHeight;

    public EditorScrollView(Context context) {
        super(context);
    }

    public EditorScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditorScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        // A new layout pass is needed, because the cap is applied only inside onMeasure.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight > 0) {
            int size = View.MeasureSpec.getSize(heightMeasureSpec);
            // An UNSPECIFIED spec has no usable size, so the cap alone is used; otherwise the
            // smaller of the two wins. For example, a cap of 600 with an offered 400 gives AT_MOST
            // 400, so even an EXACTLY parent may get a shorter view.
            int limit = View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED ? maxHeight : Math.min(maxHeight, size);
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(limit, View.MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
