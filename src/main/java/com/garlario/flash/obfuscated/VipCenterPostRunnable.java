package com.garlario.flash.obfuscated;

import com.garlario.flash.ui.activity.VipCenterActivity;

/**
 * Start-up selections of the VIP centre, posted once its views are attached: kind 0 shows the
 * banner of the default option (levelTag), kind 1 selects that option (initialLevel).
 */
public final class VipCenterPostRunnable implements Runnable {
    public final VipCenterActivity activity;
    public final int kind;

    public VipCenterPostRunnable(VipCenterActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            activity.bannerView.showLevel(activity.levelTag);
            if (activity.benefitsView != null) {
                activity.benefitsView.setBanner(activity.bannerView.getCurrentBanner());
            }
        } else {
            activity.discountView.setSelectedLevel(activity.initialLevel);
        }
    }
}
