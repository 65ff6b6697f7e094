package com.garlario.flash.obfuscated;

import android.view.View;

/**
 * Click listener set on the login dialog's content container (index 2): taking the click keeps it
 * from reaching the dim background behind, whose click closes the dialog.
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final int index;

    public IndexedClickListener(int index) {
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        // Consumed on purpose: nothing else happens.
    }
}
