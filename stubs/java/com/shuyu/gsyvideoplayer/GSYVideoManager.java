/*
 * Stand-in for GSYVideoPlayer's GSYVideoManager (the video player library, not served by any
 * registry): keeps one video playing at a time. A player that starts (startPlayLogic) becomes the
 * listener, and the player that was the listener before is reset (its player released).
 */
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private GSYVideoView listener;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    /** Resets the player now playing, if any; no player is the listener afterwards. */
    public static void releaseAllVideos() {
        GSYVideoView view = INSTANCE.listener;
        INSTANCE.listener = null;
        if (view != null) {
            view.onVideoReset();
        }
    }

    /** The player view now playing, or null. */
    public GSYVideoView listener() {
        return listener;
    }

    /** Makes view the player now playing, resetting the one before it. */
    public void setListener(GSYVideoView view) {
        if (listener != null && listener != view) {
            listener.onVideoReset();
        }
        listener = view;
    }

    /** Playback position in ms of the player now playing; 0 when none. */
    public long getCurrentPosition() {
        return listener != null ? listener.getCurrentPositionWhenPlaying() : 0L;
    }
}
