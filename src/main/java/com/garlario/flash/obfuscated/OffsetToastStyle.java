/*
 * Wraps another ToastStyle and replaces only its vertical offset; the view, gravity, x offset and
 * margins all come from the wrapped style. For example, new OffsetToastStyle(style, 240) reports
 * 240 even if style reports 100.
 */
package com.garlario.flash.obfuscated;

import android.view.View;

import com.garlario.flash.FlashDreamApplication;

/** Another style moved to a given vertical offset; everything else is the wrapped style's. */
public final class OffsetToastStyle implements ToastStyle {
    public final ToastStyle style;
    public final int yOffset;

    public OffsetToastStyle(ToastStyle style, int yOffset) {
        this.style = style;
        this.yOffset = yOffset;
    }

    @Override
    public View createView(FlashDreamApplication application) {
        return style.createView(application);
    }

    @Override
    public int getGravity() {
        return style.getGravity();
    }

    @Override
    public int getXOffset() {
        return style.getXOffset();
    }

    @Override
    public int getYOffset() {
        // The wrapped style's own y offset is never read.
        return yOffset;
    }

    @Override
    public float getHorizontalMargin() {
        return style.getHorizontalMargin();
    }

    @Override
    public float getVerticalMargin() {
        return style.getVerticalMargin();
    }
}
