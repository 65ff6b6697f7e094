/*
 * Holds one RecyclerView row; the container field is not set by the constructor and stays null
 * until assigned.
 */
package com.garlario.flash.obfuscated;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class ContentViewHolder extends RecyclerView.ViewHolder {

    public LinearLayout container;

    public ContentViewHolder(View itemView) {
        super(itemView);
    }
}
