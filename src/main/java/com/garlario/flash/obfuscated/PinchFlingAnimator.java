/*
 * ValueAnimator that is its own update listener. It hands the current two-axis velocity to the
 * image view's d method on every frame, then shrinks both components by ten percent.
 */
package com.garlario.flash.obfuscated;

import android.animation.ValueAnimator;

import com.boycy815.pinchimageview.PinchImageView;

public final class PinchFlingAnimator extends ValueAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final PinchImageView imageView;
    public final float[] velocity;

    public PinchFlingAnimator(PinchImageView pinchImageView, float f, float f2) {
        this.imageView = pinchImageView;
        setFloatValues(0.0f, 1.0f);
        // 1000000 ms is about 16.7 minutes, so the run normally ends through cancel in
        // onAnimationUpdate.
        setDuration(1000000L);
        addUpdateListener(this);
        this.velocity = new float[]{f, f2};
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float f = this.velocity[0];
        float f2 = this.velocity[1];
        boolean moved = this.imageView.d(f, f2);
        // Example: a start speed of 100 decays to 90, then 81, and drops below 1 after 44 frames,
        // since 0.9^44 is about 0.0097.
        this.velocity[0] = f * 0.9f;
        this.velocity[1] = f2 * 0.9f;
        if (moved) {
            PointMathOperations operations = PointMath.instance;
            // keep flinging until the decayed speed drops below one pixel per frame
            if (!((float) Math.sqrt((this.velocity[1] * this.velocity[1]) + (this.velocity[0] * this.velocity[0])) < 1.0f)) {
                return;
            }
        }
        // Reached when d returns false or when the decayed speed is below 1.
        valueAnimator.cancel();
    }
}
