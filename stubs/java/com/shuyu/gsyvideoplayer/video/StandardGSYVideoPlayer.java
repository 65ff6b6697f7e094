/*
 * Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (the video player library, not served by
 * any registry): the player view with controls. init inflates getLayoutId() over the video (the
 * stand-in has no default layout of its own), the start button starts, pauses and resumes
 * (clickStartIcon), and each playback state calls its changeUiTo… hook: the controls show, and
 * hide again dismiss-control-time after playing starts until the player is tapped; the cover
 * (setThumbImageView) shows in the normal and complete states and goes once the video plays.
 */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import java.util.ArrayList;
import java.util.List;

public class StandardGSYVideoPlayer extends GSYVideoView {
    private static final int DEFAULT_DISMISS_CONTROL_TIME = 2500;

    // No initializers: init runs from the base constructor, before they would be applied.
    private List<View> mControls;
    private List<View> mHiddenControls;
    private View mThumbImageView;
    private int mDismissControlTime;
    private Runnable mHideControls;
    protected LockClickListener mLockClickListener;

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
        bindControls();
    }

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        bindControls();
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindControls();
    }

    /** The layout inflated over the video; 0 shows the video alone. */
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        int first = getChildCount();
        if (getLayoutId() != 0) {
            LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        }
        mControls = new ArrayList<>();
        for (int i = first; i < getChildCount(); i++) {
            mControls.add(getChildAt(i));
        }
    }

    private void bindControls() {
        mHiddenControls = new ArrayList<>();
        mHideControls = () -> setControlsVisible(false);
        if (getStartButton() != null) {
            getStartButton().setOnClickListener(v -> clickStartIcon());
        }
        setOnClickListener(v -> {
            setControlsVisible(true);
            if (mCurrentState == STATE_PLAYING) {
                scheduleHide();
            }
        });
        changeUiToNormal();
    }

    public ImageView getBackButton() {
        return null;
    }

    public ImageView getStartButton() {
        return null;
    }

    public ImageView getFullscreenButton() {
        return null;
    }

    /** A cover shown under the controls while the video is not playing. */
    public void setThumbImageView(View thumb) {
        if (mThumbImageView != null) {
            removeView(mThumbImageView);
        }
        mThumbImageView = thumb;
        addView(thumb, 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        thumb.setVisibility(mCurrentState == STATE_PLAYING ? View.GONE : View.VISIBLE);
    }

    public View getThumbImageView() {
        return mThumbImageView;
    }

    public void setDismissControlTime(int dismissControlTime) {
        mDismissControlTime = dismissControlTime;
    }

    public void setLockClickListener(LockClickListener lockClickListener) {
        mLockClickListener = lockClickListener;
    }

    @Override
    protected void setStateAndUi(int state) {
        mCurrentState = state;
        switch (state) {
            case STATE_PREPARING:
            case STATE_BUFFERING:
                changeUiToPlayingBufferingShow();
                break;
            case STATE_PLAYING:
                changeUiToPlayingShow();
                break;
            case STATE_PAUSE:
                changeUiToPauseShow();
                break;
            case STATE_COMPLETE:
                changeUiToCompleteShow();
                break;
            default:
                changeUiToNormal();
                break;
        }
    }

    public void changeUiToNormal() {
        showControls();
        setThumbVisible(true);
    }

    public void changeUiToPlayingBufferingShow() {
        showControls();
    }

    public void changeUiToPlayingShow() {
        setThumbVisible(false);
        showControls();
        scheduleHide();
    }

    public void changeUiToPauseShow() {
        showControls();
    }

    public void changeUiToCompleteShow() {
        showControls();
        setThumbVisible(true);
    }

    private void setThumbVisible(boolean visible) {
        if (mThumbImageView != null) {
            mThumbImageView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void showControls() {
        removeCallbacks(mHideControls);
        setControlsVisible(true);
    }

    private void scheduleHide() {
        removeCallbacks(mHideControls);
        postDelayed(mHideControls, mDismissControlTime > 0 ? mDismissControlTime : DEFAULT_DISMISS_CONTROL_TIME);
    }

    /** Hides the controls that are visible, and shows again only those it hid. */
    private void setControlsVisible(boolean visible) {
        if (visible) {
            for (View control : mHiddenControls) {
                control.setVisibility(View.VISIBLE);
            }
            mHiddenControls.clear();
        } else {
            for (View control : mControls) {
                if (control.getVisibility() == View.VISIBLE) {
                    control.setVisibility(View.INVISIBLE);
                    mHiddenControls.add(control);
                }
            }
        }
    }
}
