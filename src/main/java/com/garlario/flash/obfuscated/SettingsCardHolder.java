package com.garlario.flash.obfuscated;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of one settings card; the rows are added to container.
 */
public final class SettingsCardHolder extends RecyclerView.ViewHolder {
    public LinearLayout container;

    public SettingsCardHolder(LinearLayout card) {
        super(card);
        this.container = card;
    }
}
