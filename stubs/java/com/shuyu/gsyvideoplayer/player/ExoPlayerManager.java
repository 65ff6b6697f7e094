/*
 * Part of the stand-in for GSYVideoPlayer: the player manager PlayerFactory makes, and its own
 * IMediaPlayer. It plays with ExoPlayer 2.19.1 and reports ExoPlayer's events through the
 * MediaPlayer-style listeners: prepared (first ready), buffering start and end and rendering start
 * as MediaPlayer info codes, buffered percentage, size, seek done, completion and errors. With
 * caching asked for, the media goes through an ExoPlayer disk cache in the app's cache directory.
 * ExoPlayer runs on the looper of the thread that builds it.
 */
package com.shuyu.gsyvideoplayer.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Message;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.video.VideoSize;

import java.io.File;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Plays media through ExoPlayer and acts as its own IMediaPlayer. initVideoPlayer builds the
 * player, adding a shared 256 MB least-recently-used disk cache when msg.arg1 is 1, and then
 * reports success through initSuccess. ExoPlayer's listener callbacks are turned into the
 * MediaPlayer-style listeners. The prepared, buffering and seeking flags carry state between
 * callbacks, so prepared fires only on the first ready state, buffering start and end come in
 * pairs, and seek completion follows a seekTo. setDisplay, setLooping, prepareAsync, start, pause
 * and seekTo use exo directly, so they need initVideoPlayer to have run and release not to have
 * run yet.
 */
public class ExoPlayerManager extends BasePlayerManager implements IMediaPlayer, Player.Listener {
    private static SimpleCache cache;
    private static File cacheDir;

    private ExoPlayer exo;
    private SurfaceHolder holder;
    private boolean screenOn;
    private boolean prepared;
    private boolean buffering;
    private boolean seeking;
    private OnPreparedListener onPrepared;
    private OnCompletionListener onCompletion;
    private OnBufferingUpdateListener onBufferingUpdate;
    private OnSeekCompleteListener onSeekComplete;
    private OnVideoSizeChangedListener onVideoSizeChanged;
    private OnErrorListener onError;
    private OnInfoListener onInfo;

    @Override
    public void initVideoPlayer(Context context, Message msg, List<?> options, Object cacheManager) {
        Context app = context.getApplicationContext();
        ExoPlayer.Builder builder = new ExoPlayer.Builder(app);
        if (msg.arg1 == 1) {
            builder.setMediaSourceFactory(new DefaultMediaSourceFactory(new CacheDataSource.Factory()
                    .setCache(cache(app))
                    .setUpstreamDataSourceFactory(new DefaultDataSource.Factory(app))
                    .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)));
        }
        exo = builder.build();
        exo.addListener(this);
        exo.setMediaItem(MediaItem.fromUri(String.valueOf(msg.obj)));
        initSuccess(this);
    }

    private static synchronized SimpleCache cache(Context app) {
        File dir = new File(app.getCacheDir(), "video-cache");
        if (cache == null || !dir.equals(cacheDir)) {
            if (cache != null) {
                cache.release();
            }
            cache = new SimpleCache(dir, new LeastRecentlyUsedCacheEvictor(256L * 1024 * 1024), new StandaloneDatabaseProvider(app));
            cacheDir = dir;
        }
        return cache;
    }

    @Override
    public IMediaPlayer getMediaPlayer() {
        return this;
    }

    @Override
    public void setNeedMute(boolean needMute) {
        if (exo != null) {
            exo.setVolume(needMute ? 0f : 1f);
        }
    }

    @Override
    public long getCurrentPosition() {
        return exo != null ? exo.getCurrentPosition() : 0L;
    }

    @Override
    public void releaseSurface() {
        if (exo != null) {
            exo.clearVideoSurface();
        }
        holder = null;
    }

    @Override
    public void release() {
        if (holder != null) {
            holder.setKeepScreenOn(false);
        }
        if (exo != null) {
            exo.removeListener(this);
            exo.release();
            exo = null;
        }
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPrepared = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletion = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdate = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekComplete = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChanged = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onError = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        onInfo = listener;
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        this.holder = holder;
        exo.setVideoSurfaceHolder(holder);
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        this.screenOn = screenOn;
    }

    @Override
    public void setLooping(boolean looping) {
        exo.setRepeatMode(looping ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
    }

    @Override
    public void prepareAsync() {
        exo.prepare();
    }

    @Override
    public void start() {
        exo.play();
    }

    @Override
    public void pause() {
        exo.pause();
    }

    @Override
    public void seekTo(long positionMs) {
        seeking = true;
        exo.seekTo(positionMs);
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        if (state == Player.STATE_BUFFERING) {
            if (prepared && !buffering) {
                buffering = true;
                info(MediaPlayer.MEDIA_INFO_BUFFERING_START);
            }
        } else if (state == Player.STATE_READY) {
            if (!prepared) {
                prepared = true;
                if (onPrepared != null) {
                    onPrepared.onPrepared(this);
                }
            } else if (buffering) {
                buffering = false;
                info(MediaPlayer.MEDIA_INFO_BUFFERING_END);
            }
            if (seeking) {
                seeking = false;
                if (onSeekComplete != null) {
                    onSeekComplete.onSeekComplete(this);
                }
            }
        } else if (state == Player.STATE_ENDED && onCompletion != null) {
            onCompletion.onCompletion(this);
        }
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        if (onBufferingUpdate != null && exo != null) {
            onBufferingUpdate.onBufferingUpdate(this, exo.getBufferedPercentage());
        }
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        if (holder != null) {
            holder.setKeepScreenOn(screenOn && isPlaying);
        }
    }

    @Override
    public void onRenderedFirstFrame() {
        info(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START);
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        if (onVideoSizeChanged != null) {
            onVideoSizeChanged.onVideoSizeChanged(this, videoSize.width, videoSize.height);
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        if (onError != null) {
            onError.onError(this, MediaPlayer.MEDIA_ERROR_UNKNOWN, error.errorCode);
        }
    }

    private void info(int what) {
        if (onInfo != null) {
            onInfo.onInfo(this, what, 0);
        }
    }
}
