/*
 * Looks up the card's four child views once, when the holder is created, so every later bind
 * reuses them instead of searching the view tree again.
 */
package com.garlario.flash.obfuscated;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlario.flash.R;

/**
 * One style card (layout item_style_card): image, name, and the selected mark and overlay.
 */
public final class StyleViewHolder extends RecyclerView.ViewHolder {
    /**
     * findViewById gives null for an id that is absent from the inflated layout, so any of these
     * may be null with a different card layout.
     */
    public final ImageView imageView;
    public final TextView nameView;
    public final View checkedMark;
    public final View checkedBackground;

    public StyleViewHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.iv_style_image);
        nameView = itemView.findViewById(R.id.tv_style_name);
        checkedMark = itemView.findViewById(R.id.iv_style_checked_mark);
        checkedBackground = itemView.findViewById(R.id.view_style_checked_bg);
    }
}
