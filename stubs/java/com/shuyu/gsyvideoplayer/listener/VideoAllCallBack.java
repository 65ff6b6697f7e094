/*
 * Stand-in for GSYVideoPlayer's playback callback (the video player library, not served by any
 * registry), under the method names the app's callbacks override. The player
 * (GSYVideoView) calls, in order of playback:
 * onPlaybackStarting when startPlayLogic begins; onPrepared and then onEventFired (url, title,
 * player) once the media is prepared and starts; onReady when the first picture is drawn;
 * onPlaybackEnded and then onFinished when the video reaches its end (never while looping);
 * onPlaybackStopped when a player that was in use is released or reset.
 */
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
    default void onPlaybackStarting() {
    }

    default void onPrepared(String url, Object... objects) {
    }

    default void onEventFired(String url, Object... objects) {
    }

    default void onReady() {
    }

    default void onPlaybackEnded() {
    }

    default void onFinished() {
    }

    default void onPlaybackStopped() {
    }
}
