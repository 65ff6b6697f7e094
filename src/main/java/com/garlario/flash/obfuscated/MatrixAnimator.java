/*
 * Animates a PinchImageView's outer matrix from one Matrix to another. It runs itself as a 0-to-1
 * float animation and listens to its own updates. Each frame computes nine values and writes them
 * into mOuterMatrix, then calls b() and invalidate() so the view redraws.
 */
package com.garlario.flash.obfuscated;

import android.animation.ValueAnimator;
import android.graphics.Matrix;

import com.boycy815.pinchimageview.PinchImageView;

public final class MatrixAnimator extends ValueAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final float[] currentValues;
    public final float[] endValues;
    public final float[] startValues;
    public final PinchImageView view;

    public MatrixAnimator(PinchImageView pinchImageView, Matrix startMatrix, Matrix endMatrix) {
        this(pinchImageView, startMatrix, endMatrix, 200L);
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animated value is a Float because the constructor sets float values from 0 to 1.
        float fraction = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        int i = 0;
        while (true) {
            float[] currentValues = this.currentValues;
            if (i < currentValues.length) {
                float endValue = this.endValues[i];
                float startValue = this.startValues[i];
                currentValues[i] = ColorStringUtils.interpolate(endValue, startValue, fraction, startValue);
                i++;
            } else {
                PinchImageView pinchImageView = this.view;
                // The view's matrix is set only after all nine entries are computed, so a frame
                // never applies a partly updated array.
                pinchImageView.mOuterMatrix.setValues(currentValues);
                pinchImageView.b();
                pinchImageView.invalidate();
                return;
            }
        }
    }

    public MatrixAnimator(PinchImageView pinchImageView, Matrix startMatrix, Matrix endMatrix, long duration) {
        this.startValues = new float[9];
        this.endValues = new float[9];
        this.currentValues = new float[9];
        this.view = pinchImageView;
        setFloatValues(0.0f, 1.0f);
        setDuration(duration);
        addUpdateListener(this);
        // Both matrices are copied into arrays, so changing them after construction does not
        // affect the animation. The caller still has to call start().
        startMatrix.getValues(this.startValues);
        endMatrix.getValues(this.endValues);
    }
}
