package com.garlario.flash.obfuscated;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of the empty gap between two settings cards.
 */
public final class SpacerViewHolder extends RecyclerView.ViewHolder {
    public SpacerViewHolder(View view) {
        super(view);
    }
}
