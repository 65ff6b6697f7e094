/*
 * Click listener for a settings row that passes the adapter's activity, the row item's value and
 * the option's label to SettingsActivity.handleMenuItem.
 */
package com.garlario.flash.obfuscated;

import android.view.View;

import com.garlario.flash.ui.activity.SettingsActivity;

public final class SettingsItemClickListener implements View.OnClickListener {
    public final SettingsAdapter adapter;
    public final PaddedDisplayConfig item;
    public final SettingsOption text;
    public final int mode;

    public SettingsItemClickListener(SettingsAdapter adapter, PaddedDisplayConfig item, SettingsOption text, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.item = item;
        this.text = text;
    }

    @Override
    public final void onClick(View view) {
        // Both branches make the same call, so mode 0 and every other mode give the same result.
        switch (mode) {
            case 0:
                SettingsActivity.handleMenuItem(adapter.activity, item.value, text.label);
                break;
            default:
                SettingsActivity.handleMenuItem(adapter.activity, item.value, text.label);
                break;
        }
    }
}
