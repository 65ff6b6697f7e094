package com.garlario.flash.obfuscated;

import com.garlario.flash.ui.activity.VipCenterActivity;
import com.garlario.flash.view.vip.VipCenterExitDialog;

/**
 * Answers the VIP centre's retention dialog: leave goes back past the dialog; stay selects the
 * option named by exitDialogDefaultLevel ("levelN"), if any.
 */
public final class ExitDialogActionListener implements VipCenterExitDialog.OnDialogActionListener {
    public final VipCenterActivity activity;

    public ExitDialogActionListener(VipCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onExit() {
        VipCenterActivity.callSuperBackPressed(activity);
    }

    @Override
    public final void onStay() {
        String level = VipDiscountManager.getInstance().exitDialogDefaultLevel;
        if (level != null && level.matches("level[2-4]") && activity.discountView != null) {
            activity.discountView.setSelectedLevel(Integer.parseInt(level.substring(5)));
        }
    }
}
