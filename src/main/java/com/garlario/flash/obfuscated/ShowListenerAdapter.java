/*
 * Expands a render-screen BottomSheetDialog fully as it is shown. It finds the Material sheet
 * container by the library's id and clears its background, so only the sheet's own rounded layout
 * is drawn.
 */
package com.garlario.flash.obfuscated;

import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.garlario.flash.ui.activity.StoryboardRenderActivity;

/**
 * A render-screen sheet opens fully expanded, with a transparent sheet container so the sheet's
 * own rounded layout shows.
 */
public final class ShowListenerAdapter implements DialogInterface.OnShowListener {
    public final StoryboardRenderActivity activity;
    public final BottomSheetDialog dialog;

    public ShowListenerAdapter(StoryboardRenderActivity activity, BottomSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface d) {
        // If the container is not found, the sheet keeps its default background and state.
        View sheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (sheet != null) {
            sheet.setBackgroundColor(android.graphics.Color.TRANSPARENT);
            // With the expanded state the sheet opens at full height instead of stopping at the
            // collapsed peek height.
            BottomSheetBehavior.from(sheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
