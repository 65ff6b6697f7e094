/*
 * Holds the views of one series card, found once by id when the holder is made: the card itself,
 * its cover picture, its title and the video badge that binding can show or hide.
 */
package com.garlario.flash.obfuscated;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.garlario.flash.R;

/**
 * One card of home_item_series_card, whose root is the CardView.
 */
public final class SeriesCardViewHolder extends RecyclerView.ViewHolder {
    public final CardView cardView;
    public final ImageView coverImage;
    public final TextView titleText;
    public final View videoBadge;

    public SeriesCardViewHolder(View view) {
        super(view);
        // The cast needs the inflated root to be the CardView itself; any other root type throws
        // ClassCastException here.
        cardView = (CardView) view;
        coverImage = view.findViewById(R.id.series_card_image);
        titleText = view.findViewById(R.id.series_card_title);
        videoBadge = view.findViewById(R.id.series_card_video_badge);
    }
}
