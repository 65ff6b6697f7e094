/*
 * Supplies a toast's placement (gravity, pixel offsets and margins, all fixed at construction) and
 * builds its content view from the app's toast layout. Each getter returns the value it was built
 * with.
 */
package com.garlario.flash.obfuscated;

import android.view.LayoutInflater;
import android.view.View;

import com.garlario.flash.FlashDreamApplication;
import com.garlario.flash.R;

public final class PositionedToastStyle implements ToastStyle {

    public final int gravity;

    public final int xOffset;

    public final int yOffset;

    public final float horizontalMargin;

    public final float verticalMargin;

    /**
     * The parameters come in a different order from the fields: horizontal margin, gravity,
     * vertical margin, then the x and y offsets. Callers passing them by position must keep this
     * order.
     */
    public PositionedToastStyle(float horizontalMargin, int gravity, float verticalMargin, int xOffset, int yOffset) {
        this.gravity = gravity;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        this.horizontalMargin = horizontalMargin;
        this.verticalMargin = verticalMargin;
    }

    @Override
    public final float getVerticalMargin() {
        return this.verticalMargin;
    }

    @Override
    public final int getGravity() {
        return this.gravity;
    }

    @Override
    public final int getYOffset() {
        return this.yOffset;
    }

    @Override
    public final float getHorizontalMargin() {
        return this.horizontalMargin;
    }

    @Override
    public final int getXOffset() {
        return this.xOffset;
    }

    @Override
    public final View createView(FlashDreamApplication flashDreamApplication) {
        // With a null root the inflated view is returned unattached, and each call inflates a new
        // view.
        return LayoutInflater.from(flashDreamApplication).inflate(R.layout.toast_fd_view, null);
    }
}
