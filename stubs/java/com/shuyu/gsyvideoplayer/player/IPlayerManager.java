/*
 * Stand-in for GSYVideoPlayer's IPlayerManager (the video player library, not served by any
 * registry): the player back end a video view plays through; PlayerFactory makes it.
 */
package com.shuyu.gsyvideoplayer.player;

import android.content.Context;
import android.os.Message;

import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface IPlayerManager {
    /**
     * Builds the media player for the media in msg: msg.obj is its URL, msg.arg1 is 1 to cache it
     * while it plays. options and cacheManager are not read by this stand-in (ExoPlayer caches
     * itself).
     */
    void initVideoPlayer(Context context, Message msg, List<?> options, Object cacheManager);

    IMediaPlayer getMediaPlayer();

    void setNeedMute(boolean needMute);

    /** Playback position in ms. */
    long getCurrentPosition();

    /** Stops drawing into the display's surface. */
    void releaseSurface();

    void release();
}
