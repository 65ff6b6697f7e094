/*
 * Keeps the applier, a one-element boolean array shared with the sheet's options and the dialog; a
 * click applies whatever the array holds at that moment.
 */
package com.garlario.flash.obfuscated;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * The subtitle sheet's confirm button: applies the chosen option and closes the sheet.
 */
public final class SubtitleConfirmListener implements View.OnClickListener {
    public final SubtitleSettingsApplier applier;
    public final boolean[] state;
    public final BottomSheetDialog dialog;
    public final int kind;

    public SubtitleConfirmListener(SubtitleSettingsApplier applier, boolean[] state, BottomSheetDialog dialog, int kind) {
        this.applier = applier;
        this.state = state;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // The array is read at click time, not at construction, so the last option picked before
        // confirming wins.
        applier.apply(state[0]);
        dialog.dismiss();
    }
}
