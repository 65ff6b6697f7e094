/*
 * Stand-in for GSYVideoPlayer's PlayerFactory: every player manager it makes plays with ExoPlayer
 * (ExoPlayerManager); there is no IJK or system-player choice.
 */
package com.shuyu.gsyvideoplayer.player;

public class PlayerFactory {
    public static IPlayerManager getPlayManager() {
        return new ExoPlayerManager();
    }
}
