/*
 * Click listener that reports a series card by calling onCardClicked on a DelegatingCallbacks with
 * the card item. Both kind branches do the same thing, reading the item's title and then notifying
 * the listener, so kind does not change behaviour.
 */
package com.garlario.flash.obfuscated;

import android.view.View;

import com.garlario.flash.model.series.SeriesCardItem;

public final class SeriesCardClickListener implements View.OnClickListener
{
    public final SeriesCardItem item;
    /**
     * May be null; clicks then do nothing beyond reading the title.
     */
    public final DelegatingCallbacks listener;
    public final int kind;
    
    public SeriesCardClickListener(final SeriesCardItem item, final DelegatingCallbacks listener, final int kind) {
        this.kind = kind;
        this.item = item;
        this.listener = listener;
    }
    
    @Override
    public final void onClick(final View view) {
        switch (kind) {
            default: {
                // Reading the title needs a non-null item, so a null item throws
                // NullPointerException before the listener is reached.
                item.getTitle();
                final DelegatingCallbacks listener = this.listener;
                if (listener != null) {
                    listener.onCardClicked(item);
                }
                break;
            }
            case 0: {
                item.getTitle();
                final DelegatingCallbacks listener2 = this.listener;
                if (listener2 != null) {
                    listener2.onCardClicked(item);
                }
                break;
            }
        }
    }
}
