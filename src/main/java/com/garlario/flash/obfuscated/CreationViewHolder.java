/*
 * View holder that looks up a creation card's description and count texts, media view and create
 * button once, in its constructor, so binding code reuses them without repeated findViewById
 * calls. The casts fail if the layout's views have other types.
 */
package com.garlario.flash.obfuscated;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.garlario.flash.R;
import com.garlario.flash.view.MediaContentView;

public final class CreationViewHolder extends RecyclerView.ViewHolder {

    public final TextView description;

    public final TextView createCount;

    public final MediaContentView mediaContent;

    public final ConstraintLayout createButton;

    public CreationViewHolder(View view) {
        super(view);
        this.description = (TextView) view.findViewById(R.id.description);
        this.createCount = (TextView) view.findViewById(R.id.createCount);
        this.mediaContent = (MediaContentView) view.findViewById(R.id.mediaContent);
        this.createButton = (ConstraintLayout) view.findViewById(R.id.createButton);
    }
}
