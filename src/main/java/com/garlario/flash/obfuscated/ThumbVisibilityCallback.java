/*
 * Handles player callbacks for the guide list item at a fixed adapter position. The thumbnail is
 * hidden once playback is prepared and shown again when it ends. GuideAdapter.playingPosition
 * records the single playing item, and starting another item releases the one that was playing.
 */
package com.garlario.flash.obfuscated;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

public final class ThumbVisibilityCallback extends ToastUtils {
    public final GuideAdapter scrollTracker;
    public final GuideViewHolder holder;
    public final int position;

    public ThumbVisibilityCallback(GuideAdapter guideAdapter, GuideViewHolder guideViewHolder, int position) {
        this.scrollTracker = guideAdapter;
        this.holder = guideViewHolder;
        this.position = position;
    }

    @Override
    public final void onPrepared(String str, Object... objArr) {
        GuideViewHolder guideViewHolder = this.holder;
        if (guideViewHolder.videoPlayer.getThumbImageView() != null) {
            guideViewHolder.videoPlayer.getThumbImageView().setVisibility(View.GONE);
        }
    }

    @Override
    public final void onPlaybackEnded() {
        GuideViewHolder guideViewHolder = this.holder;
        if (guideViewHolder.videoPlayer.getThumbImageView() != null) {
            guideViewHolder.videoPlayer.getThumbImageView().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onPlaybackStopped() {
        GuideAdapter guideAdapter = this.scrollTracker;
        // Clears only when this item is the recorded one, so a late stop from an older item cannot
        // wipe a newer playing position.
        if (guideAdapter.playingPosition == position) {
            guideAdapter.playingPosition = -1;
        }
    }

    @Override
    public final void onPlaybackStarting() {
        GuideAdapter guideAdapter = this.scrollTracker;
        int previousPosition = guideAdapter.playingPosition;
        // Release the player that was playing at another position
        if (previousPosition != -1 && previousPosition != position) {
            // If the view is detached or the previous holder is off screen and not found, nothing
            // is released, but the position below is still updated. Example: with item 2 playing
            // and item 5 starting, holder 2 is released and playingPosition becomes 5.
            RecyclerView recyclerView = (RecyclerView) holder.itemView.getParent();
            if (recyclerView != null) {
                GuideViewHolder guideViewHolder = (GuideViewHolder) recyclerView.findViewHolderForAdapterPosition(guideAdapter.playingPosition);
                if (guideViewHolder != null) {
                    GSYVideoView player = guideViewHolder.videoPlayer;
                    if (player != null) {
                        player.release();
                    }
                }
            }
        }
        guideAdapter.playingPosition = position;
    }
}
