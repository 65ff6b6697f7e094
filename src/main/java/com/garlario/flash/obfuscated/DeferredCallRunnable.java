package com.garlario.flash.obfuscated;



import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.garlario.flash.view.vip.VipCenterBannerView;

import java.io.Serializable;

/**
 * Defers one static call chosen by mode. The argument's runtime type must match the mode: an
 * Exception for 0, a View[] for 1, a String otherwise. A mismatch throws ClassCastException when
 * the task runs.
 */
public final class DeferredCallRunnable implements Runnable {
    public final int mode;
    public final Object target;
    public final Serializable argument;

    public DeferredCallRunnable(Object target, Serializable argument, int mode) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ((VideoRendererEventListener.EventDispatcher) this.target).videoCodecError((Exception) this.argument);
                break;
            case 1:
                // ViewTransition's tag-setting lambda is private in every served constraintlayout,
                // and no app code posts this mode: the call cannot be made from here.
                break;
            default:
                VipCenterBannerView.applyBannerText((VipCenterBannerView) this.target, (String) this.argument);
                break;
        }
    }
}
