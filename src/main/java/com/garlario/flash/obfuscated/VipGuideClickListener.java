/*
 * Routes clicks on the home VIP guide dialog to one of its static handlers by mode. Mode 0 goes to
 * onPrimaryClick and any other value to onSecondaryClick; each handler receives the dialog and the
 * clicked view.
 */
package com.garlario.flash.obfuscated;

import android.view.View;

import com.garlario.flash.view.vip.HomeVipGuideDialog;

public final class VipGuideClickListener implements View.OnClickListener {
    public final int mode;
    public final HomeVipGuideDialog dialog;

    public VipGuideClickListener(HomeVipGuideDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                HomeVipGuideDialog.onPrimaryClick(this.dialog, view);
                break;
            default:
                HomeVipGuideDialog.onSecondaryClick(this.dialog, view);
                break;
        }
    }
}
