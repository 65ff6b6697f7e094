/*
 * Handles both buttons of a CenterConfirmDialog. Action 0 reports true to the dialog's callback
 * and any other action reports false, and both then dismiss the dialog.
 */
package com.garlario.flash.obfuscated;

import android.view.View;

import com.garlario.flash.ui.dialog.CenterConfirmDialog;

public final class CenterConfirmClickListener implements View.OnClickListener {
    public final int action;
    public final CenterConfirmDialog dialog;

    public CenterConfirmClickListener(CenterConfirmDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                DelegatingCallbacks callback = dialog.callback;
                // The callback may be null; the dialog is still dismissed, so neither button
                // leaves it open.
                if (callback != null) {
                    callback.applyForPermissions(true);
                }
                dialog.dismiss();
                return;
            }
            default: {
                DelegatingCallbacks callback = dialog.callback;
                if (callback != null) {
                    callback.applyForPermissions(false);
                }
                dialog.dismiss();
                return;
            }
        }
    }
}
