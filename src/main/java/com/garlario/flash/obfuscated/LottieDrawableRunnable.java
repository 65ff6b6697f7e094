/*
 * Runnable bound to one LottieDrawable that calls one of its two static methods when run: p for
 * action 0 and l for any other value. The drawable and the action are fixed at construction.
 */
package com.garlario.flash.obfuscated;

import com.airbnb.lottie.LottieDrawable;

public final class LottieDrawableRunnable implements Runnable {
    public final int action;

    public final LottieDrawable drawable;

    public LottieDrawableRunnable(LottieDrawable drawable, int i) {
        this.action = i;
        this.drawable = drawable;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                LottieDrawable.p(this.drawable);
                break;
            default:
                LottieDrawable.l(this.drawable);
                break;
        }
    }
}
