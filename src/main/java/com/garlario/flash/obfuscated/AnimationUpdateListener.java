package com.garlario.flash.obfuscated;

import android.animation.ValueAnimator;

/**
 * Frames of CreateFragment's scroll-to-suggestion animation: each value is the scroll y of the
 * page (kind 0, the only kind the app uses).
 */
public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final CreateFragment fragment;
    public final int kind;

    public AnimationUpdateListener(CreateFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (fragment.contentScrollView != null) {
            fragment.contentScrollView.scrollTo(0, (Integer) animation.getAnimatedValue());
        }
    }
}
