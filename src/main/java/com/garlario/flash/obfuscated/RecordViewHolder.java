/*
 * Holds the icon and three texts of one ledger row, each found once by id when the holder is made,
 * so binding a row does no further lookups.
 */
package com.garlario.flash.obfuscated;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlario.flash.R;

/**
 * One row of the points ledger (item_creation_value_record).
 */
public final class RecordViewHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView nameText;
    public final TextView timeText;
    public final TextView recordText;

    /**
     * Expects a view built from the ledger row layout; an id missing from that view leaves its
     * field null.
     */
    public RecordViewHolder(View view) {
        super(view);
        icon = view.findViewById(R.id.iv_record_icon);
        nameText = view.findViewById(R.id.tv_record_name);
        timeText = view.findViewById(R.id.tv_record_time);
        recordText = view.findViewById(R.id.tv_record_value);
    }
}
