/*
 * Customizes the library's standard video player with its own layout, its own back, start and
 * fullscreen views, and a start button restyled as a round 40dp button. init runs the base setup
 * first, then finds the controls and sets the control bar to hide after 5000 ms. Each UI state
 * hook calls the base behavior first and then resets the start icon: a pause icon while playing or
 * buffering, and a play icon on pause, on completion and in the normal state.
 */
package com.garlario.flash.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.garlario.flash.R;

/**
 * 自定义GSY视频播放器
 */
public class CustomGSYVideoPlayer extends StandardGSYVideoPlayer {
    
    private ImageView mStartView;
    private ImageView mBackView;
    private ImageView mFullscreenView;
    
    public CustomGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }
    
    public CustomGSYVideoPlayer(Context context) {
        super(context);
    }
    
    public CustomGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.custom_video_layout;
    }
    
    @Override
    public void init(Context context) {
        // Base setup runs first; the lookups below then read views from the player's layout.
        super.init(context);
        
        // 初始化控件
        mBackView = findViewById(R.id.back);
        mStartView = findViewById(R.id.start);
        mFullscreenView = findViewById(R.id.fullscreen);
        
        // 设置播放按钮样式
        if (mStartView != null) {
            // 设置播放按钮大小
            ViewGroup.LayoutParams layoutParams = mStartView.getLayoutParams();
            // The size is only changed when the view already has layout params; without them, only
            // the image, padding and background are applied.
            if (layoutParams != null) {
                // Example: at density 2.0, 40dp becomes (int)(80 + 0.5) = 80 px.
                layoutParams.width = dip2px(context, 40);
                layoutParams.height = dip2px(context, 40);
                mStartView.setLayoutParams(layoutParams);
            }
            mStartView.setImageResource(R.drawable.ic_audio_play);
            mStartView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // 8dp of padding on each side leaves the icon about 24dp inside the 40dp button,
            // scaled with FIT_CENTER.
            mStartView.setPadding(dip2px(context, 8), dip2px(context, 8), dip2px(context, 8), dip2px(context, 8));
            mStartView.setBackgroundResource(R.drawable.circle_button_background);
        }
        
        // 设置控制条显示时间
        setDismissControlTime(5000);
    }
    
    private int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 8dp at density 1.33 is 10.64,
        // plus 0.5 gives 11.14, which becomes 11, where plain truncation would give 10.
        return (int) (dpValue * scale + 0.5f);
    }
    
    @Override
    public ImageView getBackButton() {
        // These overrides return the views found in init, or null if the layout has no view with
        // that id.
        return mBackView;
    }
    
    @Override
    public ImageView getStartButton() {
        return mStartView;
    }
    
    @Override
    public ImageView getFullscreenButton() {
        return mFullscreenView;
    }
    
    @Override
    public void clickStartIcon() {
        super.clickStartIcon();
    }
    
    // 重写UI状态变化方法，确保按钮图标正确显示
    @Override
    public void changeUiToPlayingShow() {
        // The base call comes first, so the icon set afterwards is the one that stays shown; the
        // other state hooks below follow the same order.
        super.changeUiToPlayingShow();
        // 在播放时显示暂停按钮
        if (mStartView != null) {
            mStartView.setImageResource(R.drawable.ic_pause_video);
        }
    }
    
    @Override
    public void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        // 在暂停时显示播放按钮
        if (mStartView != null) {
            mStartView.setImageResource(R.drawable.ic_audio_play);
        }
    }
    
    @Override
    public void changeUiToCompleteShow() {
        super.changeUiToCompleteShow();
        // 在播放完成时显示播放按钮
        if (mStartView != null) {
            mStartView.setImageResource(R.drawable.ic_audio_play);
        }
    }
    
    @Override
    public void changeUiToNormal() {
        super.changeUiToNormal();
        // 在正常状态时显示播放按钮
        if (mStartView != null) {
            mStartView.setImageResource(R.drawable.ic_audio_play);
        }
    }
    
    @Override
    public void changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow();
        // 在缓冲播放时显示暂停按钮
        if (mStartView != null) {
            mStartView.setImageResource(R.drawable.ic_pause_video);
        }
    }
}
