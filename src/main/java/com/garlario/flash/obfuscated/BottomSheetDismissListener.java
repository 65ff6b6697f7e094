package com.garlario.flash.obfuscated;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Every action code ends in dismissing the dialog.
 */
public final class BottomSheetDismissListener implements View.OnClickListener {
    public final int action;
    public final BottomSheetDialog dialog;

    public BottomSheetDismissListener(BottomSheetDialog bottomSheetDialog, int i) {
        action = i;
        dialog = bottomSheetDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AppCompatDialog bottomSheetDialog = dialog;
        switch (action) {
            case 0:
                bottomSheetDialog.dismiss();
                return;
            case 1:
                bottomSheetDialog.dismiss();
                return;
            default:
                bottomSheetDialog.dismiss();
                return;
        }
    }
}
