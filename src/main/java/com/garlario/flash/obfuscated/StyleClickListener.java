package com.garlario.flash.obfuscated;

import android.view.View;

/**
 * A tap on a style card selects it (its current adapter position).
 */
public final class StyleClickListener implements View.OnClickListener {
    public final StyleListAdapter adapter;
    public final StyleViewHolder holder;
    public final int kind;

    public StyleClickListener(StyleListAdapter adapter, StyleViewHolder holder, int kind) {
        this.adapter = adapter;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        adapter.selectPosition(holder.getAdapterPosition());
    }
}
