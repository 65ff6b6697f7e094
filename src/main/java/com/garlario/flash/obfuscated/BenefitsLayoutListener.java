package com.garlario.flash.obfuscated;

import android.view.ViewTreeObserver;

import com.garlario.flash.ui.activity.VipCenterActivity;

/**
 * Layout listener on the VIP centre's benefits view: when the benefits change height, the bottom
 * safe area and the corner rounding are worked out again.
 */
public final class BenefitsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final VipCenterActivity activity;

    public BenefitsLayoutListener(VipCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        VipCenterActivity.adjustBottomSafeArea(activity);
    }
}
