/*
 * Stand-in for GSYVideoPlayer's GSYVideoView (the video player library, not served by any
 * registry): the playing core of the player view. It plays the URL given to setUp through the
 * player manager PlayerFactory makes (ExoPlayer 2.19.1), shows the picture in a GSYVideoGLView at
 * the bottom of the view, goes through the states normal, preparing, buffering, playing, pause,
 * complete and error, hands each to setStateAndUi (the subclass shows it) and tells the
 * VideoAllCallBack. The constructors call init(context), which subclasses extend.
 */
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.render.view.GSYVideoGLView;
import com.shuyu.gsyvideoplayer.utils.Debuger;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public abstract class GSYVideoView extends FrameLayout implements IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnVideoSizeChangedListener {
    protected static final int STATE_NORMAL = 0;
    protected static final int STATE_PREPARING = 1;
    protected static final int STATE_BUFFERING = 2;
    protected static final int STATE_PLAYING = 3;
    protected static final int STATE_PAUSE = 4;
    protected static final int STATE_COMPLETE = 5;
    protected static final int STATE_ERROR = 6;

    protected int mCurrentState;
    protected String mUrl;
    protected String mTitle;
    protected boolean mCache;
    protected boolean mLooping;
    protected long mSeekOnStart;
    protected boolean mRotateViewAuto;
    protected boolean mLockLand;
    protected boolean mIfCurrentIsFullscreen;
    protected VideoAllCallBack mVideoAllCallBack;
    protected GSYVideoGLView mRenderView;
    private IPlayerManager manager;
    private IMediaPlayer player;

    public GSYVideoView(Context context) {
        super(context);
        init(context);
    }

    public GSYVideoView(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag;
        init(context);
    }

    public GSYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** Puts the render view in place; subclasses add their controls on top. */
    public void init(Context context) {
        mRenderView = new GSYVideoGLView(context);
        addView(mRenderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /** Shows the new state. */
    protected abstract void setStateAndUi(int state);

    /** Sets what to play; a player in use is released first. */
    public void setUp(String url, boolean cacheWithPlay, String title) {
        release();
        mUrl = url;
        mCache = cacheWithPlay;
        mTitle = title;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    /** Position in ms the next playback starts from. */
    public void setSeekOnStart(long seekOnStart) {
        mSeekOnStart = seekOnStart;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
        mRotateViewAuto = rotateViewAuto;
    }

    public boolean isRotateViewAuto() {
        return mRotateViewAuto;
    }

    public void setLockLand(boolean lockLand) {
        mLockLand = lockLand;
    }

    public boolean isLockLand() {
        return mLockLand;
    }

    public void setIfCurrentIsFullscreen(boolean ifCurrentIsFullscreen) {
        mIfCurrentIsFullscreen = ifCurrentIsFullscreen;
    }

    /** Position in ms of the playback in use; 0 without one. */
    public long getCurrentPositionWhenPlaying() {
        return manager != null ? manager.getCurrentPosition() : 0L;
    }

    /** Builds a player for the URL and starts it; GSYVideoManager resets the one before. */
    public void startPlayLogic() {
        if (TextUtils.isEmpty(mUrl)) {
            Debuger.printfError("startPlayLogic: no url set");
            return;
        }
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPlaybackStarting();
        }
        GSYVideoManager.instance().setListener(this);
        releasePlayer();
        manager = PlayerFactory.getPlayManager();
        manager.initVideoPlayer(getContext(), Message.obtain(null, 0, mCache ? 1 : 0, 0, mUrl), null, null);
        player = manager.getMediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnInfoListener(this);
        player.setOnVideoSizeChangedListener(this);
        player.setDisplay(mRenderView.getHolder());
        player.setScreenOnWhilePlaying(true);
        player.setLooping(mLooping);
        setStateAndUi(STATE_PREPARING);
        player.prepareAsync();
    }

    /** Start, pause, resume or replay, by state. */
    public void clickStartIcon() {
        switch (mCurrentState) {
            case STATE_NORMAL:
            case STATE_ERROR:
                startPlayLogic();
                break;
            case STATE_COMPLETE:
                player.seekTo(0);
                player.start();
                setStateAndUi(STATE_PLAYING);
                break;
            case STATE_PLAYING:
            case STATE_BUFFERING:
                onVideoPause();
                break;
            case STATE_PAUSE:
                onVideoResume();
                break;
            default:
                break;
        }
    }

    public void onVideoPause() {
        if (player != null && (mCurrentState == STATE_PLAYING || mCurrentState == STATE_BUFFERING)) {
            player.pause();
            setStateAndUi(STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        if (player != null && mCurrentState == STATE_PAUSE) {
            player.start();
            setStateAndUi(STATE_PLAYING);
        }
    }

    /** Back to the normal state, the player released; setUp stays. */
    public void onVideoReset() {
        release();
    }

    /** Releases the player, if any, and goes back to the normal state. */
    public void release() {
        boolean inUse = releasePlayer();
        if (mCurrentState != STATE_NORMAL) {
            setStateAndUi(STATE_NORMAL);
        }
        if (inUse && mVideoAllCallBack != null) {
            mVideoAllCallBack.onPlaybackStopped();
        }
    }

    private boolean releasePlayer() {
        if (manager == null) {
            return false;
        }
        manager.release();
        manager = null;
        player = null;
        return true;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        if (mSeekOnStart > 0) {
            mp.seekTo(mSeekOnStart);
            mSeekOnStart = 0;
        }
        mp.start();
        setStateAndUi(STATE_PLAYING);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPrepared(mUrl, mTitle, this);
            mVideoAllCallBack.onEventFired(mUrl, mTitle, this);
        }
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START && mCurrentState == STATE_PLAYING) {
            setStateAndUi(STATE_BUFFERING);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && mCurrentState == STATE_BUFFERING) {
            setStateAndUi(STATE_PLAYING);
        } else if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && mVideoAllCallBack != null) {
            mVideoAllCallBack.onReady();
        }
        return true;
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        setStateAndUi(STATE_COMPLETE);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPlaybackEnded();
            mVideoAllCallBack.onFinished();
        }
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        Debuger.printfError("play error " + what + " " + extra + " for " + mUrl);
        releasePlayer();
        setStateAndUi(STATE_ERROR);
        return true;
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height) {
        mRenderView.setVideoSize(width, height);
    }
}
