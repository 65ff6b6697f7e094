/*
 * Shows a single row of rolling message chips, each with a round avatar and text, that slide from
 * the right edge to past the left edge. loadDataFromRaw fills danmakuList from the "danmaku" array
 * in AppDataManager's VIP data. startDanmaku then runs a self-rescheduling chain on the
 * main-thread handler: showNextDanmaku inflates one chip, places it to the right of every chip
 * still moving, animates it, advances currentIndex and posts itself again. activeDanmakuViews and
 * activeAnimators track what is on screen, and each animator's end listener removes its own
 * entries. Pause, resume, stop, detach and size changes all work through these two lists and the
 * isRunning flag.
 */
package com.garlario.flash.view.vip;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.reflect.TypeToken;
import com.garlario.flash.R;
import com.garlario.flash.manager.AppDataManager;
import com.garlario.flash.model.vip.VipCenterDanmakuModel;
import com.garlario.flash.obfuscated.GradientBackground;
import com.garlario.flash.utils.GradientBorderUtils;
import com.garlario.flash.utils.JsonParseUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 滚动弹幕视图
 */
public class VipCenterDanmakuView extends FrameLayout {

    private static final String TAG = "VipCenterDanmakuView";

    // 弹幕数据列表
    private final List<VipCenterDanmakuModel> danmakuList = new ArrayList<>();

    // 当前弹幕索引
    private int currentIndex = 0;

    // 是否正在运行
    private boolean isRunning = false;

    // 随机数生成器
    private final Random random = new Random();

    // 主线程Handler
    private final Handler handler = new Handler(Looper.getMainLooper());

    // 活动中的弹幕视图和动画
    private final List<View> activeDanmakuViews = new ArrayList<>();
    /**
     * Each animator here belongs to one view in activeDanmakuViews, and both lists are pruned
     * together when that animation ends or is cancelled.
     */
    private final List<ObjectAnimator> activeAnimators = new ArrayList<>();

    // 常量定义
    private static final int DANMAKU_HEIGHT_DP = 32;
    private static final int DANMAKU_CORNER_RADIUS_DP = 24;
    private static final int ANIMATION_DURATION = 6000; // 毫秒
    private static final int DANMAKU_INTERVAL = 800; // 弹幕之间的间隔（毫秒）
    private static final int INIT_DELAY = 200; // 初始化延迟
    private static final int MIN_SPACING_DP = 16; // 弹幕之间最小间距（dp）
    /**
     * Spacing is drawn uniformly from this range after conversion to pixels; at density 3 it spans
     * 48 to 192 px.
     */
    private static final int MAX_SPACING_DP = 64; // 弹幕之间最大间距（dp）

    /**
     * 构造函数
     */
    public VipCenterDanmakuView(@NonNull Context context) {
        super(context);
        initView();
    }

    public VipCenterDanmakuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VipCenterDanmakuView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 应用渐变描边背景
     */
    private void applyGradientBorder(View view) {
        // Any exception while building the drawable, such as a color that fails to parse, is
        // caught, and the fallback border is applied instead.
        try {
            String startColor = "#8866F9";  // 渐变起始色
            String endColor = "#BDF951";    // 渐变结束色
            float strokeWidthDp = 1.0f;         // 描边宽度
            float cornerRadiusDp = DANMAKU_CORNER_RADIUS_DP; // 圆角半径
            // The radius is given in dp; for example, 24 dp at density 2 gives 48 px for each of
            // the eight corner values below.
            float cornerRadiusPx = dpToPx(cornerRadiusDp);
            
            // 直接创建渐变描边背景
            int[] colors = {Color.parseColor(startColor), Color.parseColor(endColor)};
            int[] alphas = {0, 0};
            float[] radii = {cornerRadiusPx, cornerRadiusPx, cornerRadiusPx, cornerRadiusPx,
                           cornerRadiusPx, cornerRadiusPx, cornerRadiusPx, cornerRadiusPx};
            GradientBackground background = new GradientBackground(
                    colors, alphas, dpToPx(strokeWidthDp), radii, 1, 1);
            
            view.setBackground(background);
        } catch (Exception e) {
            // 如果发生异常，使用备选的简单描边背景
            applyFallbackBorder(view);
        }
    }
    
    /**
     * 应用备选描边背景
     */
    private void applyFallbackBorder(View view) {
        // Tries the utility-built gradient first; a null result or an exception from it falls
        // through to the plain rounded stroke below.
        try {
            // 尝试使用工具类创建渐变描边背景
            GradientBackground demoBackground = GradientBorderUtils.createCustomColorStyle(
                    getContext(), "#8866F9", "#BDF951", 1.0f, DANMAKU_CORNER_RADIUS_DP, 0);
            
            if (demoBackground != null) {
                view.setBackground(demoBackground);
                return;
            }
        } catch (Exception ignored) {
            // 如果工具类创建失败，继续使用最基本的备选方案
        }
        
        // 最终备选：使用最基本的描边背景
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(dpToPx(DANMAKU_CORNER_RADIUS_DP));
        drawable.setColor(Color.TRANSPARENT);
        drawable.setStroke((int) dpToPx(1), Color.parseColor("#40FFFFFF")); // 半透明白色描边
        view.setBackground(drawable);
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // 设置基本属性
        setVisibility(VISIBLE);
        // With clipping off, a chip is not cut at this view's own edges while it is partly outside
        // them.
        setClipChildren(false);
        setClipToPadding(false);

        // 设置固定高度
        int heightPx = (int) (DANMAKU_HEIGHT_DP * getResources().getDisplayMetrics().density);
        // 在FrameLayout初始化阶段，直接创建并设置LayoutParams对象
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                heightPx);
        // Width fills the parent, and height is 32 dp in pixels, for example 96 px at density 3.
        setLayoutParams(layoutParams);
    }

    /**
     * 从VIP数据的danmaku数组字段加载弹幕数据
     */
    public void loadDataFromRaw() {
        try {
            // 直接从AppDataManager获取VIP数据
            AppDataManager appDataManager = AppDataManager.getInstance();
            // Throws if the VIP data or its "danmaku" key is missing; the catch below then keeps
            // the current list.
            String jsonString = appDataManager.getVipData().getJSONArray("danmaku").toString();
            
            List<VipCenterDanmakuModel> danmakus = JsonParseUtil.parseArray(jsonString,
                    new TypeToken<List<VipCenterDanmakuModel>>() {
                    });

            // A null or empty parse result leaves the previous list untouched, so startDanmaku
            // still has those items; with no items at all it does nothing.
            if (danmakus != null && !danmakus.isEmpty()) {
                danmakuList.clear();
                danmakuList.addAll(danmakus);
            }
        } catch (Exception e) {
            // 解析失败时保留原有数据
        }
    }

    /**
     * 创建弹幕视图
     */
    private View createDanmakuView(VipCenterDanmakuModel model) {
        // 加载弹幕布局
        View danmakuItem = LayoutInflater.from(getContext())
                .inflate(R.layout.vipcenter_item_danmaku, this, false);

        // 弹幕容器
        LinearLayout containerWrapper = danmakuItem.findViewById(R.id.vipcenter_danmaku_item_container);
        ImageView avatarView = danmakuItem.findViewById(R.id.vipcenter_danmaku_avatar);
        TextView messageView = danmakuItem.findViewById(R.id.vipcenter_danmaku_text);

        // 设置文本内容
        messageView.setText(model.getDisplayText());

        // 加载头像
        loadAvatar(avatarView, model.getAvatarUrl());

        // 设置容器高度
        setViewHeight(containerWrapper, DANMAKU_HEIGHT_DP);

        // 应用渐变描边背景到容器
        applyGradientBorder(containerWrapper);

        // 弹幕视图从顶部开始
        danmakuItem.setY(0);

        // The chip is not attached yet; showNextDanmaku adds it after measuring.
        return danmakuItem;
    }

    /**
     * 设置视图高度
     */
    private void setViewHeight(View view, int heightDp) {
        // Needs the view to already have LayoutParams; inflating with this as root and
        // attachToRoot false supplies them for the chip's root.
        int heightPx = (int) (heightDp * getResources().getDisplayMetrics().density);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = heightPx;
        view.setLayoutParams(params);
    }

    /**
     * 加载头像图片
     */
    private void loadAvatar(ImageView imageView, String avatarUrl) {
        RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop())
                .placeholder(R.drawable.ic_default_avatar)
                .error(R.drawable.ic_default_avatar);

        // A null or empty URL loads the default avatar resource directly. The placeholder and
        // error images cover loading and failed URLs, and CircleCrop makes every result round.
        Glide.with(getContext())
                .load(avatarUrl != null && !avatarUrl.isEmpty() ? avatarUrl : R.drawable.ic_default_avatar)
                .apply(options)
                .into(imageView);
    }

    /**
     * 开始滚动弹幕
     */
    public void startDanmaku() {
        // Also keeps updateCurrentIndex from taking a modulo by zero.
        if (danmakuList.isEmpty()) {
            return;
        }

        // 先清除所有现有动画，确保干净的状态
        stopDanmaku();

        // 设置运行状态
        isRunning = true;
        currentIndex = -1; // 重置到-1，随后由updateCurrentIndex增加到0
        updateCurrentIndex();

        // 延迟显示第一条弹幕
        handler.postDelayed(this::showNextDanmaku, INIT_DELAY);
    }

    /**
     * 显示下一个弹幕
     */
    private void showNextDanmaku() {
        // resumeDanmaku calls this directly without a delay, so this guard is the only check on
        // that path.
        if (!isRunning || danmakuList.isEmpty()) {
            return;
        }

        // 前方弹幕尚未完全进入屏幕时，稍后再试
        for (View view : activeDanmakuViews) {
            if (view.getTranslationX() + view.getMeasuredWidth() > getWidth()) {
                handler.postDelayed(this::showNextDanmaku, DANMAKU_INTERVAL);
                return;
            }
        }

        // 创建弹幕视图
        VipCenterDanmakuModel danmaku = danmakuList.get(currentIndex);
        View danmakuView = createDanmakuView(danmaku);

        // 确保弹幕视图正确应用了固定高度
        setViewHeight(danmakuView, DANMAKU_HEIGHT_DP);

        // 计算视图宽度
        danmakuView.measure(0, 0);
        // measure(0, 0) passes UNSPECIFIED specs, so the width is the chip's natural content width
        // and is not limited by this container.
        int viewWidth = danmakuView.getMeasuredWidth();

        // 确定起始位置
        float startX = getWidth();
        // Starts at the container's right edge, unless earlier chips still reach past it; in that
        // case the new chip queues behind them.
        startX = calculateStartPosition(startX, viewWidth);

        // 添加到父视图
        addView(danmakuView);
        // Registered before its animation starts, so the next calculateStartPosition call sees
        // this chip.
        activeDanmakuViews.add(danmakuView);

        // 设置起始位置
        danmakuView.setTranslationX(startX);

        // 计算结束位置
        float endX = -viewWidth - 100; // 确保完全离开屏幕

        // 开始移动动画
        startDanmakuAnimation(danmakuView, startX, endX, getWidth());

        // 更新索引
        updateCurrentIndex();

        // 预约下一条弹幕
        if (isRunning) {
            // Posting every 800 ms forms the chain; while an earlier chip still reaches past the
            // right edge, the next call only waits and posts again.
            handler.postDelayed(this::showNextDanmaku, DANMAKU_INTERVAL);
        }
    }

    /**
     * 计算弹幕起始位置，避免重叠
     */
    private float calculateStartPosition(float startX, int viewWidth) {
        // 弹幕之间的最小距离
        final int minDistance = (int) dpToPx(MIN_SPACING_DP);

        // 弹幕之间的最大距离
        final int maxDistance = (int) dpToPx(MAX_SPACING_DP);

        // 随机间距
        int spacing = random.nextInt(maxDistance - minDistance + 1) + minDistance;

        // 确保没有重叠：排在所有活动弹幕的最右端之后
        if (!activeDanmakuViews.isEmpty()) {
            // Seeding with startX means a start position is never moved left of the right edge.
            float maxRight = startX;
            for (View view : activeDanmakuViews) {
                // Uses the current animated translationX, so it measures where the chip is now.
                // Example: translationX 900 and width 400 give 1300; with spacing 60 and container
                // width 1080, the new start is 1360.
                maxRight = Math.max(maxRight, view.getTranslationX() + view.getMeasuredWidth());
            }
            startX = Math.max(startX, maxRight + spacing);
        }

        return startX;
    }

    /**
     * 启动弹幕动画
     */
    private void startDanmakuAnimation(View danmakuView, float startX, float endX, float containerWidth) {
        // 创建平移动画
        ObjectAnimator animator = ObjectAnimator.ofFloat(danmakuView, "translationX", startX, endX);

        // 计算动画时长，越远的弹幕时间越长
        long duration = (long) ((startX - endX) / (containerWidth / 6) * 1000);
        // Speed is fixed at one container width per 6 seconds. Example: width 1080, start 1080,
        // chip width 300, end -400: a distance of 1480 at 180 px/s gives about 8222 ms. Queued
        // chips further right get longer durations but the same speed.
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());

        // 保存到活动动画列表
        activeAnimators.add(animator);

        // 添加结束监听器
        animator.addListener(new AnimatorListenerAdapter() {
            // Runs on both a normal end and a cancel, so the cancel calls in stopDanmaku also
            // remove entries from both lists.
            @Override
            public void onAnimationEnd(Animator animation) {
                // 移除弹幕视图
                removeView(danmakuView);
                activeDanmakuViews.remove(danmakuView);

                // 移除动画
                activeAnimators.remove(animator);
            }
        });

        // 开始动画
        animator.start();
    }

    /**
     * 更新当前弹幕索引
     */
    private void updateCurrentIndex() {
        // Wraps around; with three items the index goes -1, 0, 1, 2, 0.
        currentIndex = (currentIndex + 1) % danmakuList.size();
    }

    /**
     * dp转像素
     */
    private float dpToPx(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    /**
     * 暂停弹幕
     */
    public void pauseDanmaku() {
        isRunning = false;
        // Drops the pending next-chip post so no new chip appears while paused.
        handler.removeCallbacksAndMessages(null);

        // 暂停所有动画
        for (ObjectAnimator animator : activeAnimators) {
            // Only running animators are paused; resumeDanmaku later resumes those that report
            // isPaused.
            if (animator != null && animator.isRunning()) {
                animator.pause();
            }
        }
    }

    /**
     * 恢复弹幕
     */
    public void resumeDanmaku() {
        isRunning = true;

        // Records whether anything was resumed; if nothing was and no chip remains,
        // showNextDanmaku restarts the chain at once from currentIndex.
        boolean hasActiveAnimators = false;
        for (ObjectAnimator animator : activeAnimators) {
            if (animator != null && animator.isPaused()) {
                animator.resume();
                hasActiveAnimators = true;
            }
        }

        // 如果没有活动动画，开始新的弹幕
        if (!hasActiveAnimators && activeDanmakuViews.isEmpty()) {
            showNextDanmaku();
        } else {
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(this::showNextDanmaku, DANMAKU_INTERVAL);
        }
    }

    /**
     * 停止弹幕
     */
    public void stopDanmaku() {
        isRunning = false;
        handler.removeCallbacksAndMessages(null);

        // 取消所有动画
        List<ObjectAnimator> animatorsCopy = new ArrayList<>(activeAnimators);
        for (ObjectAnimator animator : animatorsCopy) {
            if (animator != null) {
                animator.cancel();
            }
        }
        activeAnimators.clear();

        // 移除所有弹幕视图
        List<View> viewsCopy = new ArrayList<>(activeDanmakuViews);
        for (View view : viewsCopy) {
            removeView(view);
        }
        activeDanmakuViews.clear();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears pending posts and running animations so nothing keeps adding chips to a view that
        // has left the window.
        stopDanmaku();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Start positions and speed both depend on getWidth, so the running chips are dropped and
        // the sequence restarts from the first item at the new width.
        if (isRunning && w > 0 && activeAnimators.size() > 0) {
            // 宽度改变时，重新启动弹幕
            stopDanmaku();
            startDanmaku();
        }
    }
}
