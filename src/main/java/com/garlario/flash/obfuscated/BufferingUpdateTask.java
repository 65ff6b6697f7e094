/*
 * When run, delivers a buffering progress value to the player's listener and does nothing if no
 * listener is set.
 */
package com.garlario.flash.obfuscated;

public final class BufferingUpdateTask implements Runnable {
    public final VideoPlayer player;
    public final int progress;

    public BufferingUpdateTask(VideoPlayer videoPlayer, int i) {
        this.player = videoPlayer;
        this.progress = i;
    }

    @Override
    public final void run() {
        VideoPlayer videoPlayer = this.player;
        if (videoPlayer.listener() != null) {
            videoPlayer.getClass();
            // Zero or negative progress is reported as 0, so the listener never receives a
            // negative value.
            if (this.progress > 0) {
                videoPlayer.listener().onBufferingUpdate(this.progress);
            } else {
                VideoPlayerListener listener = videoPlayer.listener();
                videoPlayer.getClass();
                listener.onBufferingUpdate(0);
            }
        }
    }
}
