/*
 * A title bar laid over a scroll view. Its dark backdrop fades in with scrolling, it slides up out
 * of sight once the user scrolls down past its own height, and it slides back on an upward scroll.
 * The right side shows either a VIP button or a creative-value label. attachToScrollView sets the
 * scroll listener and syncs the backdrop, and handleScrollChange takes the scroll listener's
 * argument list and drives both the alpha and the hide or show choice. Slide and fade run as
 * ValueAnimators, and a and c copy an animator's current value onto the backdrop alpha and the
 * bar's translation.
 */
package com.garlario.flash.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.garlario.flash.R;
import com.garlario.flash.obfuscated.DelegatingCallbacks;
import com.garlario.flash.obfuscated.TitleBarAnimationListener;
import com.garlario.flash.utils.ImageUtils;

/**
 * 首页顶部标题栏：随滚动渐显背景；向下滚动时滑出隐藏，向上滚动时滑回。
 * 右侧为开通会员按钮，会员用户改为显示创作值。
 */
public class HomeScrollHidingTitleBarView extends FrameLayout {
    private final View background;
    private final ImageView vipButton;
    private final TextView creativeValueText;
    private NestedScrollView scrollView;
    private ValueAnimator slideAnimator;
    private ValueAnimator alphaAnimator;
    /**
     * Records the slide target rather than the current translation, and is set before the
     * animation starts. Scroll events that arrive mid-slide therefore do not start the same slide
     * again.
     */
    private boolean hidden;
    /**
     * The scroll distance at which the backdrop becomes fully opaque.
     */
    private final int fadeDistance = ImageUtils.dpToPx(120);
    /**
     * The smallest per-event scroll change that counts as a direction. Smaller jitters leave the
     * bar where it is.
     */
    private final int scrollSlop = ImageUtils.dpToPx(4);

    public HomeScrollHidingTitleBarView(Context context) {
        this(context, null);
    }

    public HomeScrollHidingTitleBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        background = new View(context);
        background.setBackgroundColor(Color.parseColor("#1A1625"));
        // Starts transparent, and only scrolling raises the alpha.
        background.setAlpha(0f);
        addView(background, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout end = new LinearLayout(context);
        end.setGravity(Gravity.CENTER_VERTICAL);
        creativeValueText = new TextView(context);
        creativeValueText.setTextColor(Color.parseColor("#FFD27D"));
        // Stays hidden until showHideVipBtn is called with false.
        creativeValueText.setVisibility(GONE);
        end.addView(creativeValueText);
        vipButton = new ImageView(context);
        vipButton.setImageResource(R.drawable.ic_home_vip_button);
        end.addView(vipButton, new LinearLayout.LayoutParams(ImageUtils.dpToPx(32), ImageUtils.dpToPx(32)));
        LayoutParams endParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL);
        endParams.setMarginEnd(ImageUtils.dpToPx(16));
        addView(end, endParams);
    }

    public ImageView getVipButtonImageView() {
        return vipButton;
    }

    /**
     * @param show          true shows the VIP button (not a VIP); false shows the creative value
     * @param creativeValue the user's creative value
     */
    public void showHideVipBtn(boolean show, int creativeValue) {
        vipButton.setVisibility(show ? VISIBLE : GONE);
        // The text is updated even while the label is hidden, so a later switch to the label shows
        // the current value.
        creativeValueText.setText("创作值 " + creativeValue);
        creativeValueText.setVisibility(show ? GONE : VISIBLE);
    }

    public void attachToScrollView(NestedScrollView scrollView) {
        this.scrollView = scrollView;
        scrollView.setOnScrollChangeListener(new DelegatingCallbacks(this, 0));
        // A scroll view that is already scrolled down gets the matching backdrop at once, as a
        // short fade.
        reloadBackgroundAlpha();
    }

    /**
     * Fades the background to the alpha the current scroll position calls for.
     */
    public void reloadBackgroundAlpha() {
        // With no scroll view attached, the backdrop fades back to transparent.
        float target = scrollView != null ? alphaFor(scrollView.getScrollY()) : 0f;
        if (alphaAnimator != null) {
            // Cancelled so that two fades do not fight over the alpha. The new fade starts from
            // the current alpha, so there is no jump.
            alphaAnimator.cancel();
        }
        alphaAnimator = ValueAnimator.ofFloat(background.getAlpha(), target);
        alphaAnimator.setDuration(150);
        alphaAnimator.addUpdateListener(new TitleBarAnimationListener(this, 1));
        alphaAnimator.start();
    }

    public void show() {
        hidden = false;
        slideTo(0f);
    }

    private void hide() {
        hidden = true;
        // Moves the bar's bottom edge up to its parent's top. For example, height 56 and top 24
        // give a translation of -80, and 24 + 56 - 80 = 0.
        slideTo(-(getHeight() + getTop()));
    }

    private void slideTo(float translation) {
        if (slideAnimator != null) {
            slideAnimator.cancel();
        }
        // Starting from the current translation lets a reversal in mid-slide continue smoothly
        // instead of snapping.
        slideAnimator = ValueAnimator.ofFloat(getTranslationY(), translation);
        slideAnimator.setDuration(200);
        slideAnimator.addUpdateListener(new TitleBarAnimationListener(this, 0));
        slideAnimator.start();
    }

    private float alphaFor(int scrollY) {
        // Clamped to the range 0 to 1. For example, with a 120 dp fade distance, 60 dp of scroll
        // gives 0.5, and negative (overscroll) values give 0.
        return Math.min(1f, Math.max(0f, scrollY / (float) fadeDistance));
    }

    public static void handleScrollChange(HomeScrollHidingTitleBarView view, NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Set directly on each scroll event, with no animation.
        view.background.setAlpha(view.alphaFor(scrollY));
        // Hides only on a downward move larger than the slop, and only once the content has
        // scrolled past the bar's height, so the bar stays in place near the top.
        if (scrollY > oldScrollY + view.scrollSlop && scrollY > view.getHeight() && !view.hidden) {
            view.hide();
        } else if (scrollY < oldScrollY - view.scrollSlop && view.hidden) {
            view.show();
        }
    }

    /**
     * Background fade frame.
     */
    public static void a(HomeScrollHidingTitleBarView view, ValueAnimator animator) {
        // The animator was built with ofFloat, so its value is a boxed Float.
        view.background.setAlpha((float) animator.getAnimatedValue());
    }

    /**
     * Slide frame.
     */
    public static void c(HomeScrollHidingTitleBarView view, ValueAnimator animator) {
        view.setTranslationY((float) animator.getAnimatedValue());
    }
}
