/*
 * Plays one video full screen from a start position passed in the intent, hides the system bars,
 * locks landscape and tracks orientation through OrientationUtils. onCreate reads the extras,
 * configures the player through the builder, and wires the back, full-screen and lock listeners.
 * Pause and resume are passed on to the player. Back either clicks the full-screen button or
 * releases all videos and finishes. releaseOnDestroy starts false, and onDestroy releases the
 * player only when it is true.
 */
package com.garlario.flash.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.garlario.flash.R;
import com.garlario.flash.obfuscated.ActivityEventAdapter;
import com.garlario.flash.obfuscated.DelegatingCallbacks;
import com.garlario.flash.obfuscated.PlayerButtonListener;
import com.garlario.flash.obfuscated.VideoPlayerBuilder;
import com.garlario.flash.obfuscated.VideoPlayerManager;
import com.garlario.flash.widget.CustomGSYVideoPlayer;

/**
 * 全屏视频播放Activity
 */
public class FullscreenPlayerActivity extends AppCompatActivity {

    public CustomGSYVideoPlayer videoPlayer;
    public OrientationUtils orientationUtils;
    public static final int DEFAULT_ZERO = 0;
    public boolean releaseOnDestroy = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fullscreen_player);
        // 获取传递的数据
        String videoUrl = getIntent().getStringExtra("extra_video_url");
        // Without these extras, playback starts at position 0 and begins automatically.
        long position = getIntent().getLongExtra("extra_position", DEFAULT_ZERO);
        boolean autoPlay = getIntent().getBooleanExtra("extra_auto_play", true);
        String videoTitle = getIntent().getStringExtra("extra_title");

        videoPlayer = findViewById(R.id.fullscreen_player);
        // 隐藏系统UI，全屏显示
        View decorView = getWindow().getDecorView();
        // With IMMERSIVE_STICKY, a swipe from the edge shows the hidden bars only for a moment
        // before they hide again.
        int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | 
                       View.SYSTEM_UI_FLAG_FULLSCREEN | 
                       View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(uiOptions);

        // 初始化OrientationUtils
        orientationUtils = new OrientationUtils(this, videoPlayer);
        
        // 设置控制栏显示时间
        videoPlayer.setDismissControlTime(5000);
        
        // 构建播放器
        new VideoPlayerBuilder()
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(true)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setSeekOnStart(position)
                .setUrl(videoUrl)
                .setCacheWithPlay(false)
                .setVideoTitle(videoTitle)
                .setVideoAllCallBack(new ActivityEventAdapter(this, 1))
                .build(videoPlayer);

        // 设置返回按钮点击事件
        if (videoPlayer.getBackButton() != null) {
            videoPlayer.getBackButton().setOnClickListener(new PlayerButtonListener(this, DEFAULT_ZERO));
        }
        
        // 设置全屏按钮点击事件
        if (videoPlayer.getFullscreenButton() != null) {
            videoPlayer.getFullscreenButton().setOnClickListener(new PlayerButtonListener(this, 1));
        }

        // 设置为全屏状态
        videoPlayer.setIfCurrentIsFullscreen(true);
        
        // 设置锁屏监听
        videoPlayer.setLockClickListener(new DelegatingCallbacks(this, 9));
        
        // 开始播放
        if (autoPlay) {
            videoPlayer.startPlayLogic();
        }
    }

    @Override
    public final void onBackPressed() {
        // 处理返回键
        if (orientationUtils.getScreenType() == DEFAULT_ZERO && videoPlayer.getFullscreenButton() != null) {
            videoPlayer.getFullscreenButton().performClick();
        } else {

            // 清除事件监听器
            videoPlayer.setVideoAllCallBack(null);
            VideoPlayerManager.releaseAllVideos();
            finish();
        }
    }

    @Override
    public final void onDestroy() {
        if (releaseOnDestroy) {
            videoPlayer.release();
        }
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        // Playback is paused before super.onPause runs, and resumed before super.onResume below.
        videoPlayer.onVideoPause();
        super.onPause();
    }

    @Override
    public final void onResume() {

        videoPlayer.onVideoResume();
        super.onResume();
    }
}
