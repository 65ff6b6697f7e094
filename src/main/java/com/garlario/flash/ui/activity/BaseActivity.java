/*
 * Base class for the app's screens. onCreate creates an ErrorHandler, hides the support action bar
 * and creates navigationHelper. After setContentView, subclasses call setupTitleBar, or
 * initTitleBar or setupTitleBarBackground, which both use it, to inflate the shared title bar into
 * title_bar_container and store its views in public fields. TitleBarClickListener and the
 * visibility setters read those fields, and the listener gets index 0 for the back button, 1 for
 * share and 2 for guide. The window helpers set the status and navigation bar colors and layout
 * flags, and the bottom helpers size a bottom_space view to the bottom inset.
 */
package com.garlario.flash.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.garlario.flash.R;
import com.garlario.flash.error.ErrorHandler;
import com.garlario.flash.obfuscated.ActivityStateHelper;
import com.garlario.flash.obfuscated.MultiTypeTask;
import com.garlario.flash.obfuscated.TitleBarClickListener;
import com.garlario.flash.utils.NavigationBarUtils;
import com.garlario.flash.utils.SafeAreaUtils;
import com.garlario.flash.utils.TitleBackgroundUtils;

public abstract class BaseActivity extends AppCompatActivity {

    public ErrorHandler errorHandler;
    /**
     * Stays null until setupTitleBar finds title_bar_container; the visibility setters check for
     * that.
     */
    public View titleBar;
    public TextView titleText;
    public ImageView backButton;
    public ImageView titleBackground;
    public View guideButton;
    public FrameLayout shareButtonContainer;
    public String shareTitle;
    public String shareUrl;
    public String shareContent;
    public View customButtonContainer;
    public ActivityStateHelper navigationHelper;
    public ActivityStateHelper statusBarHelper;
    /** The title bar as initTitleBar's callers name it (the same view as titleBar). */
    public View titleBarView;
    /** The share button as TemplateDetailCallback names it (the same view as shareButtonContainer). */
    public View shareButton;
    public String shareImageUrl;
    /** What the title bar's custom button does (ViewClickListener runs it). */
    public ActivityStateHelper customButtonAction;
    public static int statusFlag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before anything else, so subclasses can use errorHandler as soon as
        // super.onCreate returns.
        errorHandler = new ErrorHandler(this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // Helper created with index 0; statusBarHelper is not set here.
        navigationHelper = new ActivityStateHelper(this, 0);
    }

    /**
     * Clearing the translucent flag and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what lets
     * setStatusBarColor take effect. The two layout flags let the content draw under the now
     * transparent status bar.
     */
    public final void setupTransparentStatusBar() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        );

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
    }

    /**
     * Content stays below the status bar (decor fits system windows). Passing false draws the
     * status bar icons light, so they need a dark background behind them.
     */
    public final void setupLightStatusBar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);
        WindowInsetsControllerCompat controller =
                WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        controller.setAppearanceLightStatusBars(false);
    }

    /**
     * A null color gives a transparent navigation bar. The flags, plus
     * setDecorFitsSystemWindows(false), let content draw under both system bars, so layouts must
     * pad for the insets themselves.
     */
    public final void setupNavigationBarColor(Integer color) {
        if (getWindow() == null) return;

        if (color != null) {
            getWindow().setNavigationBarColor(color);
        } else {
            getWindow().setNavigationBarColor(
                    android.graphics.Color.TRANSPARENT);
        }
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // 确保使用现代WindowInsets API
        androidx.core.view.WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

    }

    /**
     * Static so any dialog can use it. -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width,
     * with height fitted to the content. A null navBarColor gives a transparent navigation bar,
     * and any exception is ignored.
     */
    public static void applyDialogWindowStyle(Dialog dialog, Integer navBarColor) {
        if (dialog == null || dialog.getWindow() == null) return;

        Window window = dialog.getWindow();
        try {
            //自定义宽高
            window.setLayout(-1, -2);
            //开启硬件加速
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
            );

            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );

            //设置窗口标志透明
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (navBarColor != null) {
                window.setNavigationBarColor(navBarColor);
            } else {
                window.setNavigationBarColor(android.graphics.Color.TRANSPARENT);
            }

        } catch (Exception ignored) {
        }
    }

    /**
     * Returns without touching any field if the layout has no title_bar_container. Because inflate
     * is called with attachToRoot true, it returns the container itself, so titleBar and
     * titleBarView hold the container and the lookups below search the inflated bar inside it.
     */
    public final void setupTitleBar(String title, boolean showBackButton, boolean enableTransparentBackground) {
        ViewGroup container = findViewById(R.id.title_bar_container);
        if (container == null) {
            return;
        }
        View inflatedView = getLayoutInflater().inflate(R.layout.layout_custom_title_bar, container, true);
        titleBar = inflatedView;
        titleBarView = inflatedView;

        // Clears the background of both the container and the inner title_bar_content, so what
        // sits behind the bar shows through.
        if (enableTransparentBackground && titleBar != null) {
            titleBar.setBackgroundColor(Color.TRANSPARENT);
            View titleBarContent = titleBar.findViewById(R.id.title_bar_content);
            if (titleBarContent != null) {
                titleBarContent.setBackgroundColor(Color.TRANSPARENT);
            }
        }

        titleText = titleBar.findViewById(R.id.title_text);
        if (titleText != null) {
            titleText.setText(title);
        }

        backButton = titleBar.findViewById(R.id.back_button);
        if (backButton != null) {
            // A hidden back button gets no click listener.
            backButton.setVisibility(showBackButton ? View.VISIBLE : View.GONE);
            if (showBackButton) {
                backButton.setOnClickListener(new TitleBarClickListener(this, 0));
            }
        }

        shareButtonContainer = titleBar.findViewById(R.id.share_button_container);
        // shareButton and shareButtonContainer refer to the same view.
        shareButton = shareButtonContainer;
        if (shareButtonContainer != null) {
            shareButtonContainer.setOnClickListener(new TitleBarClickListener(this, 1));
        }

        guideButton = titleBar.findViewById(R.id.guide_button_container);
        if (guideButton != null) {
            guideButton.setOnClickListener(new TitleBarClickListener(this, 2));
        }

        // Only looked up here; no listener is attached to it in this method.
        customButtonContainer = titleBar.findViewById(R.id.custom_button_container);
    }


    /**
     * Builds a transparent title bar and then supplies an image behind it. If the layout has no
     * iv_title_background, one is added through TitleBackgroundUtils to the first child of the
     * content view. Otherwise the existing view is updated and shown.
     */
    public final void setupTitleBarBackground(String title, boolean showBackButton) {
        setupTitleBar(title, showBackButton, true);
        ImageView backgroundView = findViewById(R.id.iv_title_background);
        if (backgroundView == null) {
            ViewGroup rootView = findViewById(android.R.id.content);
            // The image is added only if the content view's first child is a ViewGroup; otherwise
            // titleBackground keeps its old value.
            if (rootView != null && rootView.getChildCount() > 0 && rootView.getChildAt(0) instanceof ViewGroup) {
                titleBackground = TitleBackgroundUtils.addTitleBackground(this, (ViewGroup) rootView.getChildAt(0), 0);
            }

        } else if (backgroundView instanceof ImageView) {
            titleBackground = (ImageView) backgroundView;
            if (titleBackground != null) {
                TitleBackgroundUtils.updateBackgroundResource(titleBackground, 0);
                titleBackground.setVisibility(View.VISIBLE);
            }
        }

        if (titleBar != null) {
            TitleBackgroundUtils.setTitleBarTransparent(titleBar);
        }

        // Always shows the guide button. If the share button is visible, the guide button's end
        // margin becomes the share button's width plus 20 px; for example, a 96 px share button
        // gives 116. Before the first layout pass getWidth() is 0, so the margin is then just 20.
        if (guideButton != null) {
            guideButton.setVisibility(View.VISIBLE);
            if (shareButtonContainer != null && shareButtonContainer.getVisibility() == View.VISIBLE) {
                // Assumes the guide button's parent gives it MarginLayoutParams; any other type
                // fails the cast.
                ViewGroup.MarginLayoutParams params =
                        (ViewGroup.MarginLayoutParams) guideButton.getLayoutParams();

                int spacing = 20;
                params.setMarginEnd(shareButtonContainer.getWidth() + spacing);
                guideButton.setLayoutParams(params);
            }
        }
    }

    /** The same title bar as setupTitleBar, under the name some screens use. */
    public final void initTitleBar(String title, boolean showBackButton, boolean enableTransparentBackground) {
        setupTitleBar(title, showBackButton, enableTransparentBackground);
    }

    public final void setShareButtonVisible(boolean visible) {
        if (shareButtonContainer != null) {
            shareButtonContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public final void setGuideButtonVisible(boolean visible) {
        if (guideButton != null) {
            guideButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Sets the color directly; unlike setupTransparentStatusBar, it does not add
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS first.
     */
    public final void setStatusBarColor(int color) {
        getWindow().setStatusBarColor(color);
    }

    /** Content runs under the status bar (see setupTransparentStatusBar). */
    public final void enableImmersiveStatusBar() {
        setupTransparentStatusBar();
    }

    /**
     * Opens WebViewActivity through its createIntent factory.
     */
    public final void openWebView(String url, String title) {
        Intent intent = WebViewActivity.createIntent(this, url, title);
        startActivity(intent);
    }

    public final void setTitleBarVisible(boolean visible) {
        if (titleBar != null) {
            titleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public final void setTitleTextVisible(boolean visible) {
        if (titleText != null) {
            titleText.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * If the bottom inset is greater than zero, it shows bottom_navigation, sets bottom_space to
     * the inset height, colors that space like the tab bar when the navigation view exists, and
     * raises both by tab_elevation. An inset of 0 hides both views. Either view may be missing
     * from the layout.
     */
    public final void setupBottomNavigation() {
        int bottomOffset = NavigationBarUtils.getBottomInsetHeight();
        boolean hasCustomNav = bottomOffset > 0;
        View navContainer = findViewById(R.id.bottom_navigation);
        View bottomSpace = findViewById(R.id.bottom_space);

        if (hasCustomNav) {
            NavigationBarUtils.isGestureNavigationEnabled();
            if (navContainer != null) {
                navContainer.setVisibility(View.VISIBLE);
                navContainer.setElevation(getResources().getDimensionPixelSize(R.dimen.tab_elevation));
            }

            if (bottomSpace != null) {
                ViewGroup.LayoutParams spaceParams = bottomSpace.getLayoutParams();
                spaceParams.height = bottomOffset;
                bottomSpace.setLayoutParams(spaceParams);
                bottomSpace.setElevation(getResources().getDimensionPixelSize(R.dimen.tab_elevation));

                if (navContainer != null) {
                    bottomSpace.setBackgroundColor(ContextCompat.getColor(this, R.color.colorTabBarBackground));
                }

                bottomSpace.setVisibility(View.VISIBLE);
            }
        } else {
            if (bottomSpace != null) {
                bottomSpace.setVisibility(View.GONE);
            }
            if (navContainer != null) {
                navContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reads real insets only when the decor view already has root window insets. Otherwise it
     * posts MultiTypeTask (index 2) to run later, and the height is left unchanged for now.
     */
    public final void adjustBottomSpace() {
        View bottomSpace = findViewById(R.id.bottom_space);
        if (bottomSpace == null) return;

        String deviceBrand = NavigationBarUtils.getDeviceBrand();
        String deviceModel = Build.MODEL;
        boolean isGestureNavigation = NavigationBarUtils.isGestureNavigationEnabled();
        boolean isVivoDevice = NavigationBarUtils.isVivoBrand();

        int bottomSpaceHeight = 0;
        int SMALL_OFFSET_DP = 0;
        int realBottomInset = 0;
        View rootView = getWindow().getDecorView();

        if (rootView.getRootWindowInsets() != null) {
            realBottomInset = NavigationBarUtils.getBottomInsetHeight();
            // SMALL_OFFSET_DP is 0, so the height is exactly the bottom inset; for example, a 63
            // px inset gives 63.
            bottomSpaceHeight = realBottomInset + dpToPx(SMALL_OFFSET_DP);

            ViewGroup.LayoutParams params = bottomSpace.getLayoutParams();
            if (params != null) {
                params.height = bottomSpaceHeight;
                bottomSpace.setLayoutParams(params);
            }
        } else {
            // 窗口insets尚未就绪，延后处理
            rootView.post(new MultiTypeTask(2, this, bottomSpace));
        }
        // Runs right away in both branches, including before the posted task has set the height.
        SafeAreaUtils.adjustBottomSafeArea(bottomSpace, this);
        int finalSpaceHeight = bottomSpace.getLayoutParams().height;
    }

    /**
     * Rounds to the nearest pixel; for example, 20 dp at density 2.75 gives 55 px.
     */
    public final int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }



}
