/*
 * Binds a list of series card items, which may be null, to card views inflated from
 * home_item_series_card. For each position it picks the card's background color, loads or clears
 * the cover image with Glide, sets the title and video badge, and puts click listeners on both the
 * item view and the card. It also sets the right margin so that the last card has none. A null
 * list shows zero items.
 */
package com.garlario.flash.obfuscated;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garlario.flash.R;
import com.garlario.flash.model.series.SeriesCardItem;

import java.util.List;

public final class SeriesCardAdapter extends RecyclerView.Adapter {
    public final List items;
    public final DelegatingCallbacks onItemClickListener;

    public SeriesCardAdapter(List list,
            DelegatingCallbacks delegatingCallbacks) {
        this.items = list;
        this.onItemClickListener = delegatingCallbacks;
        if (list != null) {
            for (SeriesCardItem seriesCardItem : (List<SeriesCardItem>) list) {
                seriesCardItem.getTitle();
                seriesCardItem.getMediaType();
                seriesCardItem.isVideo();
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        List list = this.items;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder,
            int position) {
        int dimensionPixelSize;
        SeriesCardViewHolder cardHolder = (SeriesCardViewHolder) viewHolder;
        List list = this.items;
        SeriesCardItem seriesCardItem = (SeriesCardItem) list.get(position);
        String backgroundColorString = seriesCardItem.getBackgroundColorString();
        CardView cardView = cardHolder.cardView;
        // A non-empty color string wins. A null or empty string falls back to the item's color
        // resource id, where 0 means no resource and leaves the card's color as it was.
        if (backgroundColorString == null
                || seriesCardItem.getBackgroundColorString().isEmpty()) {
            if (seriesCardItem.getBackgroundColor() != 0) {
                cardView.setCardBackgroundColor(cardView.getContext().getResources().getColor(seriesCardItem.getBackgroundColor(), null));
            }
        } else {
            // Color.parseColor throws for a malformed string such as "#12", so a bad string also
            // falls back to the resource id.
            try {
                cardView.setCardBackgroundColor(Color
                        .parseColor(seriesCardItem
                                .getBackgroundColorString()));
            } catch (Exception unused) {
                if (seriesCardItem.getBackgroundColor() != 0) {
                    cardView.setCardBackgroundColor(cardView.getContext().getResources().getColor(seriesCardItem.getBackgroundColor(), null));
                }
            }
        }
        // With no URL, the pending Glide request is cleared and the drawable removed, so a
        // recycled holder never shows the previous item's cover.
        if (seriesCardItem.getImageUrl() != null
                && !seriesCardItem.getImageUrl().isEmpty()) {
            // Shows placeholder_image while loading and a dark gray color if the load fails.
            Glide
                    .with(cardHolder.itemView.getContext())
                    .load(seriesCardItem.getImageUrl()).centerCrop().placeholder(R.drawable.placeholder_image).error(android.R.color.darker_gray).into(cardHolder.coverImage);
        } else {
            Glide.with(cardHolder.itemView.getContext()).clear(cardHolder.coverImage);
            cardHolder.coverImage.setImageDrawable(null);
        }
        TextView textView = cardHolder.titleText;
        // A null title leaves the text view's current text in place.
        if (textView != null && seriesCardItem.getTitle() != null) {
            textView.setText(seriesCardItem.getTitle());
        }
        View videoBadge = cardHolder.videoBadge;
        // The badge is optional in the layout. When it is present, it is visible only for video
        // items and GONE otherwise, so it takes no space.
        if (videoBadge != null) {
            seriesCardItem.getTitle();
            seriesCardItem.getMediaType();
            seriesCardItem.isVideo();
            if (seriesCardItem.isVideo()) {
                seriesCardItem.getTitle();
                videoBadge.setVisibility(View.VISIBLE);
            } else {
                seriesCardItem.getTitle();
                videoBadge.setVisibility(View.GONE);
            }
        }
        seriesCardItem.getTitle();
        cardView.setClickable(true);
        cardView.setFocusable(true);
        DelegatingCallbacks delegatingCallbacks = this.onItemClickListener;
        // The item view and the card get listeners with the same item and callbacks, differing
        // only in mode 0 or 1.
        cardHolder.itemView.setOnClickListener(new SeriesCardClickListener(seriesCardItem, delegatingCallbacks, 0));
        cardView.setOnClickListener(new SeriesCardClickListener(seriesCardItem, delegatingCallbacks, 1));
        // The cast holds because RecyclerView.LayoutParams extends MarginLayoutParams.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) cardHolder.itemView.getLayoutParams();
        // The last card gets no right margin. Other cards use series_card_margin_end, or 8dp if
        // that resolves to 0: at density 1.3 this gives 10.4, truncated to 10 px.
        if (position == list.size() - 1) {
            marginLayoutParams.rightMargin = 0;
        } else {
            dimensionPixelSize = cardHolder.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.series_card_margin_end);
            if (dimensionPixelSize == 0) {
                dimensionPixelSize = (int) (cardHolder.itemView.getContext().getResources().getDisplayMetrics().density * 8.0f);
            }
            marginLayoutParams.rightMargin = dimensionPixelSize;
        }
        cardHolder.itemView.setLayoutParams(marginLayoutParams);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup,
            int viewType) {
        // Inflating with the parent and attachToRoot false gives the item RecyclerView layout
        // params without adding it; RecyclerView attaches the view itself later.
        return new SeriesCardViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_item_series_card, viewGroup, false));
    }
}
