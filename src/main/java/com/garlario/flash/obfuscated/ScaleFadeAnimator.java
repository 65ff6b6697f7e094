/*
 * A show/hide animator that scales a view between 95% and full size while fading it. prepareShow
 * sets the hidden starting state and then posts work to the view. animateOut runs the reverse
 * animation with the base duration and a fast-out-slow-in curve, and a listener handles the end.
 */
package com.garlario.flash.obfuscated;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public final class ScaleFadeAnimator extends AnimatorBase {
    @Override
    public final void scheduleShow() {
        this.view.post(new ScaleFadeRunnable(this, 1));
    }

    @Override
    public final void prepareShow() {
        this.view.setScaleX(0.95F);
        this.view.setScaleY(0.95F);
        this.view.setAlpha(0.0F);
        // Posting waits until the view is attached and laid out, after the start values are
        // applied.
        this.view.post(new ScaleFadeRunnable(this, 0));
    }

    @Override
    public final void animateOut() {
        // Does nothing if already hidden, so repeated calls don't restart the animation.
        if (this.hidden) {
            return;
        }
        ViewPropertyAnimator listener = this.view.animate().scaleX(0.95F).scaleY(0.95F).alpha(0.0F).setDuration(this.duration).setInterpolator(new FastOutSlowInInterpolator()).setListener(new ScaleFadeEndListener(this, 1));
        listener.start();
    }

    public ScaleFadeAnimator(View view, int i, int j) {
        super(view, i, j);
    }
}
