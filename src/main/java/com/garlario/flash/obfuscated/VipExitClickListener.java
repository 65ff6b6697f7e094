/*
 * Routes clicks from both buttons of a VipCenterExitDialog to the dialog's static handlers,
 * passing the clicked view through. Action 0 selects the exit handler and any other value the stay
 * handler.
 */
package com.garlario.flash.obfuscated;

import android.view.View;

import com.garlario.flash.view.vip.VipCenterExitDialog;

public final class VipExitClickListener implements View.OnClickListener {
    public final int action;
    public final VipCenterExitDialog dialog;

    public VipExitClickListener(VipCenterExitDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                VipCenterExitDialog.onExitClicked(this.dialog, view);
                return;
            default:
                VipCenterExitDialog.onStayClicked(this.dialog, view);
                return;
        }
    }
}
