/*
 * Binds a raw list of StoryboardCardItem objects to full-width card views, casting each element at
 * bind time, so any other element type fails there with a ClassCastException. The count stays zero
 * until enabled is set. After changing enabled or items, the owner has to notify the adapter
 * before the list redraws.
 */
package com.garlario.flash.obfuscated;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garlario.flash.model.storyboard.StoryboardCardItem;
import com.garlario.flash.view.StoryboardCardSelectorManager;
import com.garlario.flash.view.StoryboardCardView;

import java.util.ArrayList;

/**
 * The creation list's cards: one StoryboardCardView per StoryboardCardItem, with the selector's
 * checkbox on it. A tap goes to StoryboardCardClickListener (type 0), the card's continue button
 * to the same listener with type 1. Shows nothing until enabled.
 */
public final class StoryboardCardAdapter extends RecyclerView.Adapter {
    public boolean enabled;
    public ArrayList items = new ArrayList();
    public StoryboardCardSelectorManager selectorManager;
    public ContentHolder contentHolder;

    @Override
    public int getItemCount() {
        // Reporting zero while disabled hides every card without clearing items, so enabling again
        // brings the same cards back.
        return enabled ? items.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        StoryboardCardView cardView = new StoryboardCardView(parent.getContext());
        cardView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new StoryboardCardHolder(this, cardView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        StoryboardCardHolder holder = (StoryboardCardHolder) viewHolder;
        StoryboardCardItem item = (StoryboardCardItem) items.get(position);
        holder.cardView.updateCardState(item);
        // The checkbox is set up only when a selector manager has been assigned; without one,
        // cards bind with no selection support.
        if (selectorManager != null) {
            selectorManager.setupCheckboxForCard(holder.cardView, item);
        }
        // New listeners are made on every bind and capture this position's item, so a recycled
        // card never reports the item it showed before.
        holder.cardView.setOnClickListener(new StoryboardCardClickListener(holder, item, 0));
        holder.cardView.setContinueButtonClickListener(new StoryboardCardClickListener(holder, item, 1));
    }
}
