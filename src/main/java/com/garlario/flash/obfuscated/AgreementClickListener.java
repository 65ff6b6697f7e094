/*
 * Forwards a click to one of two AgreementUtils toggles for the same CheckBox, passing the clicked
 * view along. A kind of 0 picks the prefix variant, and any other value picks the container
 * variant.
 */
package com.garlario.flash.obfuscated;

import android.view.View;
import android.widget.CheckBox;

import com.garlario.flash.utils.AgreementUtils;

public final class AgreementClickListener implements View.OnClickListener {
    public final CheckBox checkBox;
    public final int kind;

    public AgreementClickListener(CheckBox checkBox, int kind) {
        this.kind = kind;
        this.checkBox = checkBox;
    }


    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                AgreementUtils.toggleCheckFromPrefix(this.checkBox, view);
                return;
            default:
                AgreementUtils.toggleCheckFromContainer(this.checkBox, view);
        }
    }
}
