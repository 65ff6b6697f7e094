package com.garlario.flash.obfuscated;

import android.text.Editable;
import android.text.TextWatcher;

import com.garlario.flash.ui.activity.ComplaintActivity;

/**
 * One watcher class serves two screens. kind picks the behaviour and fixes the type that target is
 * cast to.
 */
public final class InputLengthWatcher implements TextWatcher {
    public final int kind;
    public final Object target;

    public InputLengthWatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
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
    public final void afterTextChanged(Editable p0) {
        // Kind 0 expects target to be a ComplaintActivity. The counter shows the current length
        // against 300, so 42 characters gives "42/300".
        switch (kind) {
            case 0:
                int length = p0.length();
                ((ComplaintActivity) this.target).charCount.setText(length + "/300");
                return;
            default:
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (kind) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        switch (kind) {
            case 0:
                return;
            default:
                ((RegisterFragment) this.target).updateButtonState();
                return;
        }
    }
}
