package com.garlario.flash.obfuscated;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * The player library's shared player manager under the name the app uses: one video plays at a
 * time, listener() is the player view now using it.
 */
public final class VideoPlayerManager {
    private VideoPlayerManager() {
    }

    public static GSYVideoManager instance() {
        return GSYVideoManager.instance();
    }

    public static void releaseAllVideos() {
        GSYVideoManager.releaseAllVideos();
    }
}
