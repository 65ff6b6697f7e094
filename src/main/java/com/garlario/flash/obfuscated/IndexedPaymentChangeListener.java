package com.garlario.flash.obfuscated;

/**
 * Listener a storyboard shot's edit sheet (StoryboardEditFragment) gets from the shot's card: once
 * the sheet has changed the shot, onItemChanged redraws that card. kind is the caller's branch (5).
 */
public final class IndexedPaymentChangeListener {
    public final StoryCardViewHolder holder;
    public final int kind;

    public IndexedPaymentChangeListener(StoryCardViewHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    public void onItemChanged() {
        int position = holder.getAdapterPosition();
        if (position != -1) {
            holder.storyboardAdapter.notifyItemChanged(position);
        }
    }
}
