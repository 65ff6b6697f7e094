/*
 * Fills its area with either a live blur or a solid tab-bar-colored background, one at a time.
 * init stacks a plain background view under a RealtimeBlurView inside an inner FrameLayout.
 * setUseBlurEffect then shows one layer and hides the other, and blur is on by default.
 */
package com.garlario.flash.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.github.mmin18.widget.RealtimeBlurView;
import com.garlario.flash.R;

/**
 * 底部安全区域视图：
 * - 可选择启用模糊效果
 * - 未启用模糊时显示一层纯色背景
 */
public class BottomSafeAreaView extends FrameLayout {

    /**
     * Already true when init runs, because field initializers execute right after the super
     * constructor returns.
     */
    private boolean useBlurEffect = true;
    private RealtimeBlurView blurView;
    private View backgroundView;

    public BottomSafeAreaView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public BottomSafeAreaView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BottomSafeAreaView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // 外层容器：作为安全区域容器
        FrameLayout safeContainer = new FrameLayout(context);
        safeContainer.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        ));
        // Both layers go into this inner container, which fills the whole view.
        addView(safeContainer);

        // 先添加背景视图（在底部）
        backgroundView = new View(context);
        FrameLayout.LayoutParams bgParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        backgroundView.setLayoutParams(bgParams);
        // 默认使用与主题一致的背景颜色
        backgroundView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorTabBarBackground));
        safeContainer.addView(backgroundView);

        // 再添加模糊视图（覆盖背景）
        blurView = new RealtimeBlurView(context, attrs);
        FrameLayout.LayoutParams blurParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        blurView.setLayoutParams(blurParams);
        // 可按需调整样式参数，保持与底栏一致
        blurView.setBlurRadius(10f);
        // 使用与底栏相同的叠加色
        blurView.setOverlayColor(ContextCompat.getColor(context, R.color.colorTabBarBackground));
        // The blur view received this view's attrs, but these setters run afterwards and replace
        // its radius, overlay and downsampling. The overlay matches the solid background, so both
        // modes share one tint.
        blurView.setDownsampleFactor(4f);
        safeContainer.addView(blurView);

        // 应用当前開關状态
        setUseBlurEffect(useBlurEffect);
    }

    public boolean isUseBlurEffect() {
        return useBlurEffect;
    }

    /**
     * Converts the int to a float and replaces the radius of 10 set in init.
     */
    public void setBlurRadius(int radius) {
        if (blurView != null) {
            blurView.setBlurRadius(radius);
        }
    }

    /**
     * Changes only the blur tint; the solid background keeps the tab-bar color.
     */
    public void setOverlayColor(int color) {
        if (blurView != null) {
            blurView.setOverlayColor(color);
        }
    }

    /**
     * The hidden layer is set to GONE, so after any call exactly one layer is shown.
     */
    public void setUseBlurEffect(boolean useBlurEffect) {
        this.useBlurEffect = useBlurEffect;
        if (blurView != null) {
            blurView.setVisibility(useBlurEffect ? VISIBLE : GONE);
        }
        if (backgroundView != null) {
            backgroundView.setVisibility(useBlurEffect ? GONE : VISIBLE);
        }
    }
}
