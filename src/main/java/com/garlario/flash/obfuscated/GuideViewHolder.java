/*
 * Holds one guide list row and looks up its video player and description text once, at
 * construction, so binding code can reuse them.
 */
package com.garlario.flash.obfuscated;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlario.flash.R;
import com.garlario.flash.widget.CustomGSYVideoPlayer;

public final class GuideViewHolder extends RecyclerView.ViewHolder {
    public final CustomGSYVideoPlayer videoPlayer;
    public final TextView descriptionText;

    public GuideViewHolder(View view) {
        super(view);
        // The casts assume the row layout has these ids with these view types; a missing id gives
        // null, and a wrong type throws ClassCastException.
        this.videoPlayer = (CustomGSYVideoPlayer) view.findViewById(R.id.guide_video_player);
        this.descriptionText = (TextView) view.findViewById(R.id.guide_description_text);
    }
}
