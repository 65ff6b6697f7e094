/*
 * Stand-in for GSYVideoPlayer's BasePlayerManager: the base of player back ends, which tells a
 * listener once the media player is built.
 */
package com.shuyu.gsyvideoplayer.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public abstract class BasePlayerManager implements IPlayerManager {
    public interface PlayerInitSuccessListener {
        void onPlayerInitSuccess(IMediaPlayer player);
    }

    protected PlayerInitSuccessListener playerInitSuccessListener;

    public void setPlayerInitSuccessListener(PlayerInitSuccessListener listener) {
        this.playerInitSuccessListener = listener;
    }

    protected void initSuccess(IMediaPlayer player) {
        if (playerInitSuccessListener != null) {
            playerInitSuccessListener.onPlayerInitSuccess(player);
        }
    }
}
