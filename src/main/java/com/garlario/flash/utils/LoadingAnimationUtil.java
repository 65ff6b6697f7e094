package com.garlario.flash.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.garlario.flash.R;
import com.garlario.flash.obfuscated.DispatchRunnable;

/**
 * Process-wide singleton holding one container and one animation view. Every show method removes
 * the previous container first, so at most one is shown at a time. All methods touch views, so
 * call them on the main thread.
 */
public class LoadingAnimationUtil {
    private static final String TAG = "LoadingAnimationUtil";
    private static LoadingAnimationUtil instance;
    private LottieAnimationView lottieAnimationView;
    private FrameLayout container;
    private View targetView; // 目标 View（用于 showOnView 模式）

    // 默认动画尺寸（dp）- 占用页面中间的容器大小
    public static int DEFAULT_ANIMATION_SIZE_DP = 120;
    // 默认背景透明度（0-255，200 约 78%）
    public static int DEFAULT_BACKGROUND_ALPHA = 200;
    // 是否显示背景（默认不显示）
    public static boolean DEFAULT_SHOW_BACKGROUND = false;

    private LoadingAnimationUtil() {
    }

    /**
     * synchronized only guards creating the instance. show and hide are not synchronized.
     */
    public static synchronized LoadingAnimationUtil getInstance() {
        if (instance == null) {
            instance = new LoadingAnimationUtil();
        }
        return instance;
    }

    /**
     * 显示加载动画（使用默认尺寸和默认背景设置）
     *
     * @param activity Activity 上下文
     */
    public void show(Activity activity) {
        show(activity, DEFAULT_ANIMATION_SIZE_DP);
    }

    /**
     * 在指定的 View 上显示加载动画（动画占用比例 0.6，使用默认背景透明度并显示背景）
     *
     * @param targetView 需要显示加载动画的目标 View
     */
    public void showOnView(View targetView) {
        showOnView(targetView, 0.6f, DEFAULT_BACKGROUND_ALPHA, true);
    }

    /**
     * 在指定的 View 上显示加载动画，并在指定时长后自动消失
     *
     * @param targetView 需要显示加载动画的目标 View
     * @param duration   显示时长（毫秒）
     */
    public void showOnViewWithDuration(View targetView, long duration) {
        showOnViewWithDuration(targetView, 0.6f, DEFAULT_BACKGROUND_ALPHA, true, duration);
    }

    /**
     * 在 Activity 上显示加载动画，并在指定时长后自动消失
     *
     * @param activity Activity 上下文
     * @param duration 显示时长（毫秒）
     */
    public void showWithDuration(Activity activity, long duration) {
        showWithDuration(activity, DEFAULT_ANIMATION_SIZE_DP, DEFAULT_BACKGROUND_ALPHA, DEFAULT_SHOW_BACKGROUND, duration);
    }

    /**
     * 显示加载动画（动画占用屏幕中间，背景使用默认透明度和默认背景设置）
     *
     * @param activity      Activity 上下文
     * @param sizeDp        动画显示尺寸（dp），表示容器占用页面中间的大小
     */
    public void show(Activity activity, int sizeDp) {
        show(activity, sizeDp, DEFAULT_BACKGROUND_ALPHA, DEFAULT_SHOW_BACKGROUND);
    }

    /**
     * 在指定的 View 上显示加载动画（动画占用 View 中间）
     * - 如果 targetView 是 ViewGroup，直接把容器添加到 targetView 里面
     * - 否则把容器插入到父布局中 targetView 之后，大小与 targetView 的布局参数一致
     *   （父布局是 FrameLayout 时同时复制外边距）
     *
     * @param targetView        需要显示加载动画的目标 View
     * @param sizeRatio         动画占用 View 的比例（0.0-1.0）
     * @param backgroundAlpha   背景透明度（0-255），0=完全透明，255=完全不透明
     * @param showBackground    是否显示背景
     */
    public void showOnView(View targetView, float sizeRatio, int backgroundAlpha, boolean showBackground) {
        if (targetView == null) {
            return;
        }
        this.targetView = targetView;

        // 先隐藏之前显示的动画
        hideFromView();

        // hideFromView just ran, so a container from either mode has already been detached before
        // a new one is built.
        try {
            Context context = targetView.getContext();
            lottieAnimationView = new LottieAnimationView(context);
            lottieAnimationView.setAnimation(R.raw.loading_animation);
            lottieAnimationView.setRepeatCount(android.animation.ValueAnimator.INFINITE);
            lottieAnimationView.setSpeed(1.0f);

            // 获取 targetView 的尺寸
            int targetViewWidth = targetView.getWidth();
            int targetViewHeight = targetView.getHeight();
            // getWidth and getHeight are 0 before the first layout pass, so the layout params are
            // used instead. MATCH_PARENT (-1) and WRAP_CONTENT (-2) there are not positive and
            // count as unknown below.
            if (targetViewWidth <= 0 || targetViewHeight <= 0) {
                // 如果 View 还没有完成布局，使用布局参数中的尺寸
                ViewGroup.LayoutParams params = targetView.getLayoutParams();
                if (params != null) {
                    targetViewWidth = params.width;
                    targetViewHeight = params.height;
                }
            }

            // 确定容器尺寸：优先使用 View 的尺寸，如果无效（≤0），使用 MATCH_PARENT
            int containerWidth = (targetViewWidth > 0) ? targetViewWidth : -1; // -1 表示 MATCH_PARENT
            int containerHeight = (targetViewHeight > 0) ? targetViewHeight : -1; // -1 表示 MATCH_PARENT

            // 创建父容器 FrameLayout（用于居中动画）
            container = new FrameLayout(context);
            ViewGroup.LayoutParams containerLayoutParams = new ViewGroup.LayoutParams(
                containerWidth,
                containerHeight
            );
            container.setLayoutParams(containerLayoutParams);

            // 设置背景
            if (showBackground) {
                // The alpha becomes two hex digits in front of black. 200 gives "c8", so the color
                // is "#c8000000". 5 gives "5", padded to "05". A value outside 0-255 makes
                // parseColor throw; the catch below ends the call, so nothing is shown.
                String hexAlpha = Integer.toHexString(backgroundAlpha);
                if (hexAlpha.length() == 1) {
                    hexAlpha = "0" + hexAlpha;
                }
                String colorString = "#" + hexAlpha + "000000";
                container.setBackgroundColor(Color.parseColor(colorString));
            } else {
                container.setBackgroundColor(Color.TRANSPARENT);
            }

            // 创建 LottieAnimationView 的布局参数，使用容器尺寸的 sizeRatio
            int minDimension = Math.min(containerWidth, containerHeight);
            int animationSize = (minDimension > 0) ? (int) (minDimension * sizeRatio) : dpToPx(context, DEFAULT_ANIMATION_SIZE_DP);
            FrameLayout.LayoutParams lottieParams = new FrameLayout.LayoutParams(
                    animationSize,
                    animationSize
            );
            lottieParams.gravity = android.view.Gravity.CENTER;
            lottieAnimationView.setLayoutParams(lottieParams);

            // 将 LottieAnimationView 添加到容器（居中动画）
            container.addView(lottieAnimationView);

            // The container is added as the last child, so it draws above the target's existing
            // children.
            if (targetView instanceof ViewGroup) {
                // 如果是 ViewGroup，直接添加到 targetView 里面
                ((ViewGroup) targetView).addView(container);
            } else {
                // A plain View cannot hold children, so the container goes into the parent at
                // index + 1 and draws just above the target. With no parent the call returns
                // before playing.
                ViewGroup parent = (ViewGroup) targetView.getParent();
                if (parent == null) {
                    return;
                }

                int index = parent.indexOfChild(targetView);

                int[] location = new int[2];
                targetView.getLocationInWindow(location);

                // 使用与 targetView 一致的宽高
                ViewGroup.LayoutParams originalParams = targetView.getLayoutParams();
                // These params replace the ones set earlier. With a FrameLayout parent, the copied
                // margins put the container over the target. Other parents place it by their own
                // rules.
                FrameLayout.LayoutParams replaceParams = new FrameLayout.LayoutParams(
                    originalParams.width,
                    originalParams.height
                );

                if (parent instanceof FrameLayout && originalParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginParams =
                        (ViewGroup.MarginLayoutParams) originalParams;
                    replaceParams.leftMargin = marginParams.leftMargin;
                    replaceParams.topMargin = marginParams.topMargin;
                    replaceParams.rightMargin = marginParams.rightMargin;
                    replaceParams.bottomMargin = marginParams.bottomMargin;
                }

                container.setLayoutParams(replaceParams);

                // 将容器添加到原 View 之后
                parent.addView(container, index + 1);
            }

            // Playback starts only after the container is attached.
            lottieAnimationView.playAnimation();
        } catch (Exception e) {
            // Any exception ends the call quietly; nothing reaches the caller.
        }
    }

    /**
     * 在指定的 View 上显示加载动画，并在指定时长后自动消失
     *
     * @param targetView        需要显示加载动画的目标 View
     * @param sizeRatio         动画占用 View 的比例（0.0-1.0）
     * @param backgroundAlpha   背景透明度（0-255），0=完全透明，255=完全不透明
     * @param showBackground    是否显示背景
     * @param duration          显示时长（毫秒）
     */
    public void showOnViewWithDuration(View targetView, float sizeRatio, int backgroundAlpha, boolean showBackground, long duration) {
        if (targetView == null) {
            return;
        }

        showOnView(targetView, sizeRatio, backgroundAlpha, showBackground);

        // The delayed task is posted even when showOnView returned early or failed. duration is in
        // milliseconds.
        targetView.postDelayed(new DispatchRunnable(this, 22), duration);
    }

    /**
     * 显示加载动画，并在指定时长后自动消失（动画占用屏幕中间）
     *
     * @param activity        Activity 上下文
     * @param sizeDp          动画显示尺寸（dp），表示容器占用页面中间的大小
     * @param duration        显示时长（毫秒）
     */
    public void showWithDuration(Activity activity, int sizeDp, long duration) {
        showWithDuration(activity, sizeDp, DEFAULT_BACKGROUND_ALPHA, DEFAULT_SHOW_BACKGROUND, duration);
    }

    /**
     * 显示加载动画（动画占用屏幕中间）
     *
     * @param activity        Activity 上下文
     * @param sizeDp          动画显示尺寸（dp），表示容器占用页面中间的大小
     * @param backgroundAlpha 背景透明度（0-255），0=完全透明，255=完全不透明
     */
    public void show(Activity activity, int sizeDp, int backgroundAlpha) {
        show(activity, sizeDp, backgroundAlpha, DEFAULT_SHOW_BACKGROUND);
    }

    /**
     * 显示加载动画（动画占用屏幕中间）
     *
     * @param activity        Activity 上下文
     * @param sizeDp          动画显示尺寸（dp），表示容器占用页面中间的大小
     * @param backgroundAlpha 背景透明度（0-255），0=完全透明，255=完全不透明
     * @param showBackground  是否显示背景
     */
    public void show(Activity activity, int sizeDp, int backgroundAlpha, boolean showBackground) {
        // A finishing activity is skipped, so nothing is added to a window being torn down.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // 先隐藏之前显示的动画
        hide(activity);

        try {
            // 创建 LottieAnimationView
            lottieAnimationView = new LottieAnimationView(activity);
            lottieAnimationView.setAnimation(R.raw.loading_animation);
            lottieAnimationView.setRepeatCount(android.animation.ValueAnimator.INFINITE);
            lottieAnimationView.setSpeed(1.0f);

            // 创建父容器 FrameLayout
            container = new FrameLayout(activity);
            FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            container.setLayoutParams(containerParams);

            // 设置背景
            if (showBackground) {
                String hexAlpha = Integer.toHexString(backgroundAlpha);
                if (hexAlpha.length() == 1) {
                    hexAlpha = "0" + hexAlpha;
                }
                String colorString = "#" + hexAlpha + "000000";
                container.setBackgroundColor(Color.parseColor(colorString));
            } else {
                container.setBackgroundColor(Color.TRANSPARENT);
            }

            // 创建 LottieAnimationView 的布局参数，使其占用页面中间的 sizeDp 大小
            int animationSizePx = dpToPx(activity, sizeDp);
            FrameLayout.LayoutParams lottieParams = new FrameLayout.LayoutParams(
                    animationSizePx,
                    animationSizePx
            );
            lottieParams.gravity = android.view.Gravity.CENTER; // 居中显示
            lottieAnimationView.setLayoutParams(lottieParams);

            // 将 LottieAnimationView 添加到容器中
            container.addView(lottieAnimationView);

            // 将容器添加到 Activity 的 ContentView
            ViewGroup rootView = activity.findViewById(android.R.id.content);
            // android.R.id.content holds the page's content view. The container is added last, so
            // it overlays the whole page. It is not clickable, so touches still reach the views
            // below.
            rootView.addView(container);

            // 开始播放动画（循环播放）
            lottieAnimationView.playAnimation();
        } catch (Exception e) {
        }
    }

    /**
     * 显示加载动画，并在指定时长后自动消失（动画占用屏幕中间）
     *
     * @param activity        Activity 上下文
     * @param sizeDp          动画显示尺寸（dp），表示容器占用页面中间的大小
     * @param backgroundAlpha 背景透明度（0-255），0=完全透明，255=完全不透明
     * @param duration        显示时长（毫秒）
     */
    public void showWithDuration(Activity activity, int sizeDp, int backgroundAlpha, long duration) {
        showWithDuration(activity, sizeDp, backgroundAlpha, DEFAULT_SHOW_BACKGROUND, duration);
    }

    /**
     * 显示加载动画，并在指定时长后自动消失（动画占用屏幕中间）
     *
     * @param activity        Activity 上下文
     * @param sizeDp          动画显示尺寸（dp），表示容器占用页面中间的大小
     * @param backgroundAlpha 背景透明度（0-255），0=完全透明，255=完全不透明
     * @param showBackground  是否显示背景
     * @param duration        显示时长（毫秒）
     */
    public void showWithDuration(Activity activity, int sizeDp, int backgroundAlpha, boolean showBackground, long duration) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // 显示加载动画
        show(activity, sizeDp, backgroundAlpha, showBackground);

        // 到时后如果 Activity 仍未结束则隐藏动画
        final FrameLayout shownContainer = container;
        activity.getWindow().getDecorView().postDelayed(() -> {
            // hide runs only if the container shown by this call is still the current one, so a
            // container shown by a later call before the delay ran out stays.
            if (!activity.isFinishing() && container == shownContainer) {
                hide(activity);
            }
        }, duration);
    }

    /**
     * 隐藏加载动画
     *
     * @param activity Activity 上下文
     */
    public void hide(Activity activity) {
        // On a finishing activity the fields stay set until the next show or another hide clears
        // them.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        try {
            // A container with no parent is left alone and the fields are not cleared.
            if (container != null && container.getParent() != null) {
                // 停止动画
                if (lottieAnimationView != null) {
                    lottieAnimationView.cancelAnimation();
                }

                // 从父布局中移除容器
                ViewGroup rootView = (ViewGroup) container.getParent();
                // The container is removed from whatever parent holds it, including one placed
                // by showOnView.
                rootView.removeView(container);

                // 清理资源
                container = null;
                lottieAnimationView = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * 隐藏所有显示的动画（包括 Activity 和 View 模式）
     */
    public void hideAll() {
        // hideFromView removes the container from whatever parent holds it, so it covers both show
        // modes.
        try {
            // 隐藏 View 模式的动画
            hideFromView();

            // 隐藏 Activity 模式的动画
            if (container != null && container.getParent() != null) {
                if (lottieAnimationView != null) {
                    lottieAnimationView.cancelAnimation();
                }

                ViewGroup parent = (ViewGroup) container.getParent();
                if (parent != null) {
                    parent.removeView(container);
                }

                container = null;
                lottieAnimationView = null;
                targetView = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * 隐藏从指定 View 显示的加载动画
     */
    public void hideFromView() {
        try {
            // This uses the container's actual parent, so it works for containers from both show
            // and showOnView.
            if (container != null) {
                // 停止动画
                if (lottieAnimationView != null) {
                    lottieAnimationView.cancelAnimation();
                }

                // 从父布局中移除容器
                ViewGroup parent = (ViewGroup) container.getParent();
                if (parent != null) {
                    parent.removeView(container);
                }

                // 清理资源
                container = null;
                lottieAnimationView = null;
                targetView = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * 将 dp 转换为 px
     *
     * @param context 上下文
     * @param dp      dp 值
     * @return px 值
     */
    private int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounded, not truncated: 120 dp at density 2.75 gives 330 px, and 10 dp at density 1.5
        // gives 15 px.
        return Math.round(dp * density);
    }

}
