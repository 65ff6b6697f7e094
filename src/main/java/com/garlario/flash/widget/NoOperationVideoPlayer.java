/*
 * A standard library video player that differs from its base only in the layout it returns from
 * getLayoutId; its init just defers to the base setup.
 */
package com.garlario.flash.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.garlario.flash.R;

/**
 * 无操作的视频播放器，继承自标准的GSYVideoPlayer
 */
public class NoOperationVideoPlayer extends StandardGSYVideoPlayer {

    public NoOperationVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public NoOperationVideoPlayer(Context context) {
        super(context);
    }

    public NoOperationVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 初始化
     * @param context 上下文
     */
    @Override
    public void init(Context context) {
        super.init(context);
    }

    /**
     * 获取布局ID
     * @return 布局ID
     */
    @Override
    public int getLayoutId() {
        // This layout choice is the whole difference from the base player.
        return R.layout.no_operation_video_layout;
    }
}
