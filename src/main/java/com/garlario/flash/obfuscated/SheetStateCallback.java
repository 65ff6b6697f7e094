/*
 * Dismisses the owning PaymentState as soon as its bottom sheet reports state 5, and ignores slide
 * progress.
 */
package com.garlario.flash.obfuscated;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class SheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final PaymentState sheet;

    public SheetStateCallback(PaymentState sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        // Only the exact value 5 triggers dismissal; every other state value leaves the sheet in
        // place.
        if (newState == 5) {
            this.sheet.dismiss();
        }
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
    }
}
