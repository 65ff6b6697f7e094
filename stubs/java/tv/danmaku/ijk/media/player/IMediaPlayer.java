/*
 * Stand-in for IJKPlayer's IMediaPlayer (not served by any registry): the media player interface
 * of the video player stand-in, shaped like android.media.MediaPlayer (the same listeners, info
 * and error codes). Its one implementation, com.shuyu.gsyvideoplayer.player.ExoPlayerManager,
 * plays with ExoPlayer instead of IJK.
 */
package tv.danmaku.ijk.media.player;

import android.view.SurfaceHolder;

public interface IMediaPlayer {
    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(IMediaPlayer mp);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayer mp, int width, int height);
    }

    /** what is a MediaPlayer.MEDIA_ERROR_* code, extra the player's own error code. */
    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    /** what is a MediaPlayer.MEDIA_INFO_* code (buffering start/end, rendering start). */
    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnInfoListener(OnInfoListener listener);

    /** The holder whose surface shows the video. */
    void setDisplay(SurfaceHolder holder);

    /** Keeps the screen on through the display's holder while the video plays. */
    void setScreenOnWhilePlaying(boolean screenOn);

    void setLooping(boolean looping);

    /** Loads the media; OnPreparedListener is told once it can play. */
    void prepareAsync();

    void start();

    void pause();

    void seekTo(long positionMs);

    void release();
}
