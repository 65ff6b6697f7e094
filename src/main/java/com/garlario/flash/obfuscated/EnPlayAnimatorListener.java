/*
 * Animator update listener that writes a value taken from the animation fraction into the
 * ENPlayView field k and redraws the view. Mode 0 writes one minus the fraction; every other mode
 * writes the fraction itself.
 */
package com.garlario.flash.obfuscated;

import android.animation.ValueAnimator;

import moe.codeest.enviews.ENPlayView;

public final class EnPlayAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final ENPlayView view;
    public final int mode;

    public EnPlayAnimatorListener(ENPlayView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (mode) {
            case 0:
                // Counts down from 1 to 0 as the animation runs: fraction 0.25 gives 0.75.
                float reverseProg = 1.0F - animation.getAnimatedFraction();
                view.k = reverseProg;
                // invalidate schedules a redraw, so the new value shows on the next frame.
                view.invalidate();
                break;
            default:
                float progress = animation.getAnimatedFraction();
                view.k = progress;
                view.invalidate();
                break;
        }
    }
}
