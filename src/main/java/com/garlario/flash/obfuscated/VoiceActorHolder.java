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
public final class VoiceActorHolder extends RecyclerView.ViewHolder {
    public final TextView nameView;
    public final ImageView placeholderView;
    public final ImageView playIconView;
    public final View indicatorView;
    public final View containerView;

    public VoiceActorHolder(View itemView) {
        super(itemView);
        
        // findViewById returns null for an id that is not in the inflated layout, so with another
        // layout these fields can be null.
        this.nameView = itemView.findViewById(R.id.tv_name);
        this.placeholderView = itemView.findViewById(R.id.iv_silence);
        this.playIconView = itemView.findViewById(R.id.iv_play);
        this.indicatorView = itemView.findViewById(R.id.selected_overlay);
        this.containerView = itemView.findViewById(R.id.voice_actor_container);
    }
}
