/*
 * Callbacks for video playback events: preparation, buffering, info, seeking, pause, resume, size
 * changes, completion, leaving fullscreen and errors.
 */
package com.garlario.flash.obfuscated;

public interface VideoPlayerListener {
    void onAutoCompletion();

    void onBackFullscreen();

    void onBufferingUpdate(int progress);

    void onCompletion();

    void onError(int extra, int errorCode);

    void onInfo(int what, int extra);

    void onPrepared();

    void onSeekComplete();

    void onVideoPause();

    void onVideoResume();

    void onVideoSizeChanged();
}
