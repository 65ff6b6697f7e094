/*
 * Drives a Lottie animation as a SmartRefreshLayout pull-down header. While the user drags,
 * onMoving maps the drag percent directly to a frame. On release, onReleased and
 * startFrameAnimator hand control to a ValueAnimator that sweeps the frames between 0 and 300 in
 * two-second segments, reversing direction after each one and starting the next segment 100 ms
 * later. The fields mIsRefreshing, mIsForward and mReleaseFrame are shared by these paths. Drag
 * mapping runs only while mIsRefreshing is false, and onFinish, or a new state with ordinal 0 or
 * 1, clears all three and rewinds to frame 0.
 */
package com.garlario.flash.view.refresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.garlario.flash.R;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

/**
 * Lottie 动画刷新头
 * 刷新时在起止帧之间往返播放，每段结束后翻转方向并延迟启动下一段。
 */
public class FlashLottieRefreshHeader extends FrameLayout implements RefreshHeader {

    private static final String TAG = "FlashLottieRefresh";

    // --- 动画总帧数 ---
    private static final int ANIMATION_TOTAL_FRAMES = 300;

    // 拖动相关参数
    private static final float DRAG_FRAMES = 300f; // 拖动映射的总帧数
    /**
     * onMoving divides by this factor and then multiplies by it again, so the drag value it
     * produces equals percent apart from float rounding.
     */
    private static final float DRAG_RATIO_FACTOR = 4.0f;

    // 循环播放的起始帧（用于刷新状态）
    private static final int LOOP_START_FRAME = 0;
    /**
     * onReleased uses half of this range (frame 150) as the threshold that decides the direction
     * of the first segment.
     */
    private static final int LOOP_END_FRAME = 300;
    
    // 刷新状态下的起始帧
    private static final int REFRESH_START_FRAME = 0;

    private LottieAnimationView lottieAnimationView;
    /**
     * Holds the one segment animator that is currently running, and is null whenever
     * stopFrameAnimator has run.
     */
    private ValueAnimator mFrameAnimator;

    // 状态标记
    private boolean mIsRefreshing = false;
    private boolean mNoMoreData = false;
    /**
     * Holds the frame shown when the finger was lifted; 0 means there is none, and the next
     * startFrameAnimator consumes the value and resets it to 0.
     */
    private int mReleaseFrame = REFRESH_START_FRAME;

    // 循环状态标记（true表示正播，false表示倒播）
    private boolean mIsForward = true;

    public FlashLottieRefreshHeader(@NonNull Context context) {
        this(context, null);
    }

    public FlashLottieRefreshHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlashLottieRefreshHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation happens here, so the Lottie view exists before any SmartRefreshLayout callback
        // can reach it.
        initView(context);
    }

    /**
     * 初始化View
     */
    private void initView(Context context) {
        // Inflating with this view as the root attaches the layout to the header, so the returned
        // view is the header itself.
        View view = LayoutInflater.from(context).inflate(R.layout.flash_lottie_refresh_header, this);
        lottieAnimationView = view.findViewById(R.id.loading_animation);
        try {
            lottieAnimationView.setAnimation(R.raw.refresh_animation);
            // 初始显示第一帧
            lottieAnimationView.setFrame(REFRESH_START_FRAME);
        } catch (Exception e) {
        }
    }

    /**
     * 更新帧
     */
    private void updateFrame(ValueAnimator animation) {
        if (lottieAnimationView == null) return;
        // The cast is valid because the animator is always built with ValueAnimator.ofInt.
        int frame = (Integer) animation.getAnimatedValue();
        lottieAnimationView.setFrame(frame);
    }

    /**
     * 启动帧动画
     */
    private void startFrameAnimator() {
        // Callers must set mIsRefreshing first, or this returns without animating, which is why
        // the state-11 branch sets the flag before calling here.
        if (!mIsRefreshing || lottieAnimationView == null) return;
        // Stopping any previous segment keeps a single animator driving the frames at a time.
        stopFrameAnimator();

        try {
            // 确定起始帧：优先使用拖拽结束的帧，否则根据方向选择起始帧
            int startFrame;
            // For example, after a release at frame 200 with mIsForward false, this segment runs
            // 200 to 0. The next one starts from 0 because the release frame has been reset, and
            // it runs 0 to 300.
            if (mReleaseFrame > 0) {
                startFrame = mReleaseFrame;
                mReleaseFrame = REFRESH_START_FRAME; // 重置
            } else if (mIsForward) {
                startFrame = REFRESH_START_FRAME;    // 0
            } else {
                startFrame = LOOP_END_FRAME;         // 300 (倒播起点)
            }
            // 目标帧：根据方向确定终点
            int endFrame = mIsForward ? LOOP_END_FRAME : LOOP_START_FRAME; // 正播到300，倒播到0

            mFrameAnimator = ValueAnimator.ofInt(startFrame, endFrame);
            // The duration is fixed, so a shorter first segment such as 200 to 0 plays fewer
            // frames in the same two seconds.
            mFrameAnimator.setDuration(2000); // 2秒播放一段
            mFrameAnimator.setInterpolator(new LinearInterpolator());
            mFrameAnimator.addUpdateListener(animation -> updateFrame(animation));
            mFrameAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // 在动画结束时，翻转方向并启动延迟任务
                    if (mIsRefreshing) {
                        // The direction flips before the delay, so the callback's
                        // startFrameAnimator picks the opposite start and end frames.
                        mIsForward = !mIsForward; // 立刻翻转方向状态

                        // 延迟一小段时间再启动下一次动画
                        new Handler().postDelayed(() -> {
                            // This check drops the restart if onFinish or a reset state cleared
                            // the flag during the 100 ms wait.
                            if (mIsRefreshing) { // 再次确认状态
                                startFrameAnimator();
                            }
                        }, 100); // 延迟100毫秒
                    }
                }
            });
            mFrameAnimator.start();
        } catch (Exception e) {
        }
    }

    /**
     * 停止帧动画
     */
    private void stopFrameAnimator() {
        if (mFrameAnimator != null) {
            // Listeners are removed before cancel because cancel fires onAnimationEnd, which would
            // otherwise flip the direction and schedule another segment.
            mFrameAnimator.removeAllUpdateListeners();
            mFrameAnimator.removeAllListeners();
            mFrameAnimator.cancel();
            mFrameAnimator = null;
        }
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // 此方法负责告诉SmartRefreshLayout如何处理本Header
        return SpinnerStyle.Translate;
    }

    // ================== 状态联动核心 ==================
    
    @Override
    public void onInitialized(@NonNull RefreshKernel refreshKernel, int height, int maxDragHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // Drag mapping is skipped while refreshing so that it does not fight the segment animator
        // for the frame.
        if (!mIsRefreshing && lottieAnimationView != null) {
            float paddedFrames = percent / DRAG_RATIO_FACTOR * DRAG_RATIO_FACTOR;
            int wholeFrames = (int) paddedFrames;
            // The whole part of percent picks the direction and the fraction picks the position.
            // For example, percent 0.5 gives frame 150, percent 1.25 gives 300 × 0.75 = 225, and
            // percent 1.0 gives 300.
            float fraction = paddedFrames - wholeFrames;
            try {
                int frame;
                if (wholeFrames % 2 == 0) {
                    frame = (int) (DRAG_FRAMES * fraction);
                } else {
                    frame = (int) (DRAG_FRAMES * (1 - fraction));
                }
                // The clamp catches a negative percent, where the fraction is negative: -0.3 gives
                // -90, which becomes 0.
                frame = Math.max(0, Math.min(ANIMATION_TOTAL_FRAMES, frame));
                lottieAnimationView.setFrame(frame);
            } catch (Exception e) {
            }
        }
    }
    
    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        mIsRefreshing = true;
        if (lottieAnimationView == null) return;
        try {
            // 根据下拉结束时的帧，预设下一段动画的方向和起点
            mReleaseFrame = lottieAnimationView.getFrame();
            // A release past the midpoint plays backward first, so the animation continues from
            // the frame shown and does not jump.
            if (mReleaseFrame > 150) {
                mIsForward = false; // 如果下拉过半，则下一段动画倒播
            } else {
                mIsForward = true;
            }
            stopFrameAnimator();
            startFrameAnimator();
        } catch (Exception e) {
        }
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int extendRefreshing) {
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // Clearing the flag first makes any pending delayed restart from onAnimationEnd do
        // nothing.
        mIsRefreshing = false;
        // 重置所有状态
        mReleaseFrame = 0;
        mIsForward = true;
        stopFrameAnimator();
        if (lottieAnimationView == null) return 0;
        try {
            // This restores the full frame range and stops any playback by Lottie itself, leaving
            // only manual frame setting.
            lottieAnimationView.setMinAndMaxFrame(LOOP_START_FRAME, ANIMATION_TOTAL_FRAMES);
            lottieAnimationView.setFrame(REFRESH_START_FRAME);
            lottieAnimationView.cancelAnimation();
            lottieAnimationView.setSpeed(1.0f); // 恢复默认速度
        } catch (Exception e) {
        }
        // The return value is the delay the layout is asked to wait after finishing; here there is
        // none.
        return 0;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        if (lottieAnimationView == null) return;
        try {
            // 按新状态的枚举序号区分处理
            switch (newState.ordinal()) {
                // Ordinals 0 and 1 perform the same full reset as onFinish, so the next drag
                // starts again from frame 0 going forward.
                case 0:
                case 1:
                    mIsRefreshing = false;
                    mReleaseFrame = 0;
                    mIsForward = true;
                    stopFrameAnimator();
                    lottieAnimationView.setMinAndMaxFrame(LOOP_START_FRAME, ANIMATION_TOTAL_FRAMES);
                    lottieAnimationView.setFrame(REFRESH_START_FRAME);
                    lottieAnimationView.cancelAnimation();
                    lottieAnimationView.setSpeed(1.0f);
                    break;
                // For ordinal 11, the animation starts only when onReleased has not already
                // started it, and it begins forward from frame 0.
                case 11:
                    // 若尚未处于刷新状态，则在此启动动画
                    if (!mIsRefreshing) {
                        mIsRefreshing = true;
                        mReleaseFrame = 0;
                        mIsForward = true;
                        startFrameAnimator();
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
        }
    }

    // ================== 其他接口 ==================

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float offset, int startOffset, int endOffset) {
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    public void setNoMoreData(boolean noMoreData) {
        this.mNoMoreData = noMoreData;
    }

    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        // Always reports false without opening the header.
        return false; // 未支持自动打开
    }
}
