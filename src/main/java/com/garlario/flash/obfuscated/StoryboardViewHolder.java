/*
 * View holder that looks up a list item's name text, silence and play icons, selection overlay and
 * container once at construction, so binding code reuses these references instead of searching the
 * layout on every bind.
 */
package com.garlario.flash.obfuscated;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlario.flash.R;

/**
 * RecyclerView ViewHolder for voice actor items
 */
public final class StoryboardViewHolder extends RecyclerView.ViewHolder {
    public final TextView nameView;
    public final ImageView silenceIcon;
    public final ImageView playIcon;
    public final View selectedOverlay;
    public final View voiceActorContainer;

    public StoryboardViewHolder(View itemView) {
        super(itemView);
        
        // findViewById returns null for an id that is not in the inflated layout, so with another
        // layout these fields can be null.
        this.nameView = itemView.findViewById(R.id.tv_name);
        this.silenceIcon = itemView.findViewById(R.id.iv_silence);
        this.playIcon = itemView.findViewById(R.id.iv_play);
        this.selectedOverlay = itemView.findViewById(R.id.selected_overlay);
        this.voiceActorContainer = itemView.findViewById(R.id.voice_actor_container);
    }
}
