/*
 * Holds the views of one shot card: title, subtitle, description, the shot picture and the
 * placeholder shown in its place. The views are looked up once by id.
 */
package com.garlario.flash.obfuscated;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlario.flash.R;

/**
 * One shot card (layout storyboard_item_story_card); a tap opens the shot's editor
 * (DispatchingClickListener kind 12).
 */
public final class StoryCardViewHolder extends RecyclerView.ViewHolder {
    public final StoryboardAdapter storyboardAdapter;
    public final TextView shotTitleText;
    public final TextView subtitleText;
    public final TextView descriptionText;
    public final ImageView imageView;
    public final View placeholderView;

    public StoryCardViewHolder(StoryboardAdapter storyboardAdapter, View itemView) {
        super(itemView);
        this.storyboardAdapter = storyboardAdapter;
        shotTitleText = itemView.findViewById(R.id.tv_shot_title);
        subtitleText = itemView.findViewById(R.id.tv_shot_subtitle);
        descriptionText = itemView.findViewById(R.id.tv_shot_description);
        imageView = itemView.findViewById(R.id.iv_shot_image);
        placeholderView = itemView.findViewById(R.id.iv_shot_placeholder);
        // The listener is attached once per holder, not on each bind. A recycled holder keeps the
        // same listener with kind 12, so anything about the tapped shot must be read when the tap
        // happens.
        itemView.setOnClickListener(new DispatchingClickListener(this, 12));
    }
}
