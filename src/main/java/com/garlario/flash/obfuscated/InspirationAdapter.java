/*
 * Cells are built in code as a vertical LinearLayout with the media view at child 0 and the name
 * at child 1. onBindViewHolder finds both by that index, so the order must not change. items is a
 * raw list whose entries are cast to InspirationItem on bind and on click.
 */
package com.garlario.flash.obfuscated;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlario.flash.R;
import com.garlario.flash.model.inspiration.InspirationItem;
import com.garlario.flash.utils.ImageUtils;
import com.garlario.flash.view.MediaContentView;

import java.util.ArrayList;

/**
 * Two-column template grid: each cell is a MediaContentView (id mediaContent, which TemplateOpener
 * looks up for the shared-element image) 280 dp high, a portrait cover as on a phone, with the
 * template's name under it. A tap goes to
 * listener; play buttons are shown only while videoEnabled.
 */
public final class InspirationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList items = new ArrayList();
    public AdapterListener listener;
    public boolean videoEnabled;

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return items != null ? items.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout cell = new LinearLayout(parent.getContext());
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        MediaContentView media = new MediaContentView(parent.getContext());
        media.setId(R.id.mediaContent);
        // The width fills the column and the height is fixed at 280 dp, converted to pixels.
        cell.addView(media, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ImageUtils.dpToPx(280)));
        TextView name = new TextView(parent.getContext());
        name.setTextColor(0xFFFFFFFF);
        name.setSingleLine(true);
        cell.addView(name);
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        InspirationItem item = (InspirationItem) items.get(position);
        LinearLayout cell = (LinearLayout) holder.itemView;
        MediaContentView media = (MediaContentView) cell.getChildAt(0);
        media.setVideoUrl(item.getVideoUrl());
        // When videoEnabled is false, "image" is passed whatever the item's own type is.
        media.setMediaContent(item.getCoverUrl(), videoEnabled ? item.getType() : "image");
        // A new listener is made on every bind, so a recycled cell never keeps the previous item's
        // listener.
        media.setOnPlayButtonClickListener(new CallbackDispatcher(this, item, 16));
        ((TextView) cell.getChildAt(1)).setText(item.getName());
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the tap happens, not taken from bind time, because items
            // may have moved since. NO_POSITION, for a removed or not-yet-laid-out cell, is
            // ignored.
            int at = holder.getBindingAdapterPosition();
            if (listener != null && at != RecyclerView.NO_POSITION) {
                listener.onItemClick((InspirationItem) items.get(at), at);
            }
        });
    }
}
