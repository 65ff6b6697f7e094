package com.garlario.flash.obfuscated;

import android.animation.ValueAnimator;
import android.graphics.Matrix;

import com.boycy815.pinchimageview.PinchImageView;

/**
 * Animates the outer matrix of a PinchImageView from one matrix to another. It drives itself by
 * registering as its own update listener, with a fraction from 0 to 1.
 */
public final class MatrixAnimator extends ValueAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final float[] currentValues;
    public final float[] endValues;
    public final float[] startValues;
    public final PinchImageView view;

    public MatrixAnimator(PinchImageView pinchImageView, Matrix matrix, Matrix matrix2) {
        // The default duration is 200 ms.
        this(pinchImageView, matrix, matrix2, 200L);
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Each frame recomputes all 9 entries from the saved start and end values. The whole outer
        // matrix is then replaced and the view redrawn.
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        int i = 0;
        while (true) {
            float[] fArr = this.currentValues;
            if (i < fArr.length) {
                float[] fArr2 = this.endValues;
                float f = fArr2[i];
                float f2 = this.startValues[i];
                fArr[i] = ColorStringUtils.interpolate(f, f2, floatValue, f2);
                i++;
            } else {
                PinchImageView pinchImageView = this.view;
                pinchImageView.mOuterMatrix.setValues(fArr);
                pinchImageView.b();
                pinchImageView.invalidate();
                return;
            }
        }
    }

    public MatrixAnimator(PinchImageView pinchImageView, Matrix matrix, Matrix matrix2, long j) {
        // Matrix.getValues needs arrays of at least 9 entries.
        this.startValues = new float[9];
        this.endValues = new float[9];
        this.currentValues = new float[9];
        this.view = pinchImageView;
        setFloatValues(0.0f, 1.0f);
        setDuration(j);
        addUpdateListener(this);
        // The start and end values are copied now, so changing either matrix later does not affect
        // a running animation.
        matrix.getValues(this.startValues);
        matrix2.getValues(this.endValues);
    }
}
