package com.garlario.flash.obfuscated;

import android.view.View;

/**
 * The buttons of a DialogUtils dialog: 0 close and 2 cancel only dismiss it, 1 confirm dismisses
 * it and runs its callback.
 */
public final class ConfirmDialogClickListener implements View.OnClickListener {
    public final DialogUtils dialog;
    public final int kind;

    public ConfirmDialogClickListener(DialogUtils dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (kind == 1 && dialog.callback != null) {
            dialog.callback.onAction();
        }
    }
}
