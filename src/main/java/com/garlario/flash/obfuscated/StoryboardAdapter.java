/*
 * Shows a list of storyboard shots in a RecyclerView for the storyboard render activity.
 * onCreateViewHolder inflates a story card row. onBindViewHolder fills the row's title, two
 * labelled text lines with coloured labels, and either the shot image, loaded through Glide, or a
 * placeholder view. items is a raw list, and the binder casts each element to StoryboardItem.
 */
package com.garlario.flash.obfuscated;

import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garlario.flash.R;
import com.garlario.flash.ui.activity.StoryboardRenderActivity;

import java.util.ArrayList;

public final class StoryboardAdapter extends RecyclerView.Adapter {
    public final StoryboardRenderActivity activity;
    /**
     * Public and mutable, and getItemCount reads its size directly. Any change must be followed by
     * a RecyclerView notify call to keep the list consistent.
     */
    public ArrayList items = new ArrayList();

    public StoryboardAdapter(StoryboardRenderActivity videoStoryboardActivity) {
        this.activity = videoStoryboardActivity;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both casts assume the holder came from onCreateViewHolder and that every element of
        // items is a StoryboardItem; otherwise ClassCastException is thrown.
        StoryCardViewHolder storyCardViewHolder = (StoryCardViewHolder) holder;
        StoryboardItem storyboardItem = (StoryboardItem) this.items.get(position);
        // The title is the word for "shot" followed by the number, so shotNumber 3 gives "镜头 3".
        storyCardViewHolder.shotTitleText.setText("镜头 " + storyboardItem.shotNumber);
        // String concatenation turns a null subtitle into the text "null".
        String subtitleLine = "字幕信息：" + storyboardItem.subtitle;
        SpannableString spannableString = new SpannableString(subtitleLine);
        // The span from 0 to 5 covers exactly the five-character label "字幕信息：", so only the label
        // takes text_color_f3. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either
        // edge does not take the colour.
        spannableString.setSpan(new ForegroundColorSpan(storyCardViewHolder.itemView.getContext().getResources().getColor(R.color.text_color_f3)), 0, 5, 33);
        storyCardViewHolder.subtitleText.setText(spannableString);
        String descriptionLine = "镜头描述：" + storyboardItem.description;
        SpannableString spannableString2 = new SpannableString(descriptionLine);
        // The same five-character span colours the label "镜头描述：".
        spannableString2.setSpan(new ForegroundColorSpan(storyCardViewHolder.itemView.getContext().getResources().getColor(R.color.text_color_f3)), 0, 5, 33);
        storyCardViewHolder.descriptionText.setText(spannableString2);
        String imageUrl = storyboardItem.imageUrl;
        // A null or zero-length URL hides the image view and shows placeholderView instead.
        if (TextUtils.isEmpty(imageUrl)) {
            storyCardViewHolder.imageView.setVisibility(View.GONE);
            storyCardViewHolder.placeholderView.setVisibility(View.VISIBLE);
        } else {
            // Both visibilities are set in each branch because holders are recycled. Without that,
            // a row previously bound without an image would keep showing its placeholder.
            storyCardViewHolder.imageView.setVisibility(View.VISIBLE);
            storyCardViewHolder.placeholderView.setVisibility(View.GONE);
            // centerCrop fills the view. placeholder_image shows while the image loads, and
            // error_image shows if the load fails.
            Glide.with(storyCardViewHolder.itemView.getContext()).load(imageUrl).centerCrop().placeholder(R.drawable.placeholder_image).error(R.drawable.error_image).into(storyCardViewHolder.imageView);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false so that RecyclerView attaches the row itself. viewType is ignored,
        // so every row uses the same card layout.
        return new StoryCardViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.storyboard_item_story_card, viewGroup, false));
    }
}
