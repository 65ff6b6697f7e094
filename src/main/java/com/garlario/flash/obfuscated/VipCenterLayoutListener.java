/*
 * Global-layout listener that reruns the VIP center activity's bottom safe-area adjustment after
 * every layout pass, so the adjustment follows each new size of the view tree.
 */
package com.garlario.flash.obfuscated;

import android.view.ViewTreeObserver;

import com.garlario.flash.ui.activity.VipCenterActivity;

public final class VipCenterLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final VipCenterActivity activity;

    public VipCenterLayoutListener(VipCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        VipCenterActivity.adjustBottomSafeArea(activity);
    }
}
