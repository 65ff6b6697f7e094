/*
 * Forwards every frame of a ValueAnimator to one of six animated targets, chosen by mode. The
 * target is held as a Drawable.Callback and cast to its real class inside the switch. Each mode
 * passes it, together with the animator, to a static helper of that class. The default mode
 * instead pushes the animator's value straight into a SmartRefreshLayout.
 */
package com.garlario.flash.obfuscated;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;

import androidx.drawerlayout.widget.DrawerLayout;

import com.airbnb.lottie.LottieDrawable;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.material.internal.ClippableRoundedCornerLayout;
import com.google.android.material.motion.MaterialMainContainerBackHelper;
import com.google.android.material.navigation.DrawerLayoutUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.garlario.flash.view.refresh.FlashLottieRefreshHeader;

public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    /**
     * The real class must match the one its mode casts to; otherwise every frame throws
     * ClassCastException.
     */
    public final Drawable.Callback callback;

    public AnimatorUpdateDispatcher(Drawable.Callback callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // 0 is a DefaultTimeBar, 1 a DrawerLayout, 2 a FlashLottieRefreshHeader, 3 a
        // LottieDrawable and 4 a ClippableRoundedCornerLayout. Any larger value falls to the
        // SmartRefreshLayout case.
        switch (this.mode) {
            case 0:
                DefaultTimeBar.a((DefaultTimeBar)this.callback, animator);
                break;
            case 1:
                DrawerLayoutUtils.a((DrawerLayout)this.callback, animator);
                break;
            case 2:
                FlashLottieRefreshHeader.applyAnimatorFrame((FlashLottieRefreshHeader)this.callback, animator);
                break;
            case 3:
                LottieDrawable.h((LottieDrawable)this.callback, animator);
                break;
            case 4:
                MaterialMainContainerBackHelper.a((ClippableRoundedCornerLayout)this.callback, animator);
                break;
            // The animated value is cast to Integer, so this mode needs an animator built with int
            // values. A float animator would throw ClassCastException here.
            default:
                ((SmartRefreshLayout)this.callback).av.f((Integer)animator.getAnimatedValue(), false);
                break;
        }
    }
}
