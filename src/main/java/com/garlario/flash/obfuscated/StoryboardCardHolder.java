/*
 * ViewHolder whose item view is a StoryboardCardView. It also keeps the StoryboardCardAdapter
 * passed in with it.
 */
package com.garlario.flash.obfuscated;

import androidx.recyclerview.widget.RecyclerView;

import com.garlario.flash.view.StoryboardCardView;

public final class StoryboardCardHolder extends RecyclerView.ViewHolder {
    public final StoryboardCardView cardView;
    public final StoryboardCardAdapter presenter;

    public StoryboardCardHolder(StoryboardCardAdapter presenter, StoryboardCardView cardView) {
        super(cardView);
        this.presenter = presenter;
        this.cardView = cardView;
    }
}
