/*
 * TextWatcher whose kind picks both target and reaction: kind 0 expects a ComplaintActivity and
 * shows the text length out of 300 after each edit, while any other kind expects a
 * RegisterFragment and asks it to update its button state on every change. The target is cast on
 * each call, so the object passed in must match the kind.
 */
package com.garlario.flash.obfuscated;

import android.text.Editable;
import android.text.TextWatcher;

import com.garlario.flash.ui.activity.ComplaintActivity;

public final class InputLengthWatcher implements TextWatcher {
    public final int kind;
    public final Object target;

    public InputLengthWatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    private final void afterEdit(Editable s) {
    }

    private final void beforeEdit(CharSequence charSequence, int i, int i2, int i3) {
    }

    private final void duringEdit(CharSequence charSequence, int i, int i2, int i3) {
    }

    private final void editEvent(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable s) {
        switch (kind) {
            case 0:
                int length = s.length();
                ((ComplaintActivity) this.target).charCount.setText(length + "/300");
                return;
            default:
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // No kind reacts before a change.
        switch (kind) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (kind) {
            case 0:
                return;
            default:
                ((RegisterFragment) this.target).updateButtonState();
                return;
        }
    }
}
