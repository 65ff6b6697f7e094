/*
 * Animator update listener that forwards each ValueAnimator frame, with the stored view, to a
 * static HomeScrollHidingTitleBarView method: c for kind 0 and a for any other kind. One class
 * thus serves two animations.
 */
package com.garlario.flash.obfuscated;

import android.animation.ValueAnimator;

import com.garlario.flash.view.HomeScrollHidingTitleBarView;

public final class TitleBarAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final HomeScrollHidingTitleBarView view;
    public final int kind;

    public TitleBarAnimationListener(HomeScrollHidingTitleBarView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (this.kind) {
            case 0:
                HomeScrollHidingTitleBarView.c(view, animation);
                break;
            default:
                HomeScrollHidingTitleBarView.a(view, animation);
                break;
        }
    }
}
