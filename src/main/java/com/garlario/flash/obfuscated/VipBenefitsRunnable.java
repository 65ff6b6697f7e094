/*
 * Runnable that calls a static VipCenterBenefitsView method on the stored view when run:
 * runPendingUpdate for kind 0 and runPendingRefresh for any other kind.
 */
package com.garlario.flash.obfuscated;

import com.garlario.flash.view.vip.VipCenterBenefitsView;

public final class VipBenefitsRunnable implements Runnable {
    public final int kind;
    public final VipCenterBenefitsView view;

    public VipBenefitsRunnable(VipCenterBenefitsView vipCenterBenefitsView, int kind) {
        this.kind = kind;
        this.view = vipCenterBenefitsView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (kind) {
            case 0:
                VipCenterBenefitsView.runPendingUpdate(this.view);
                return;
            default:
                VipCenterBenefitsView.runPendingRefresh(this.view);
                return;
        }
    }
}
