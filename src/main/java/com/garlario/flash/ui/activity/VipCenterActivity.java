/*
 * Builds the membership purchase screen. onCreate starts banner and discount loading and derives
 * an initial level from the discount manager's default option. It then assembles the danmaku,
 * banner, benefits, discount and payment views, wires their listeners and observes "payStatus" on
 * the bus. submitVipOrder turns the selected level into an order request, and checkOrderStatus
 * queries the stored orderId. A back press with a level above 1 selected opens an exit dialog
 * carrying the discount countdown. The static adjustBottomSafeArea keeps a bottom placeholder
 * sized to the payment area and toggles corner rounding between discount and payment panels.
 */
package com.garlario.flash.ui.activity;

import android.app.ActivityManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.garlario.flash.R;
import com.garlario.flash.model.vip.VipDiscountOptionModel;
import com.garlario.flash.network.api.PayDataApi;
import com.garlario.flash.network.base.NetworkManager;
import com.garlario.flash.network.base.RequestBodyFactory;
import com.garlario.flash.obfuscated.ActionClickListener;
import com.garlario.flash.obfuscated.ActivityStateHelper;
import com.garlario.flash.obfuscated.AppLifecycleTracker;
import com.garlario.flash.obfuscated.BenefitsLayoutListener;
import com.garlario.flash.obfuscated.ContentLayoutListener;
import com.garlario.flash.obfuscated.ExitDialogActionListener;
import com.garlario.flash.obfuscated.LoadingConfig;
import com.garlario.flash.obfuscated.PayStatusObserver;
import com.garlario.flash.obfuscated.PaymentMethodChangedListener;
import com.garlario.flash.obfuscated.VipBannerManager;
import com.garlario.flash.obfuscated.VipCenterActionListener;
import com.garlario.flash.obfuscated.VipCenterPostRunnable;
import com.garlario.flash.obfuscated.VipDiscountManager;
import com.garlario.flash.ui.dialog.LoadingDialog;
import com.garlario.flash.util.preferences.UserPreferences;
import com.garlario.flash.utils.JsonParseUtil;
import com.garlario.flash.utils.livedatas.LiveDataBus;
import com.garlario.flash.view.vip.VipCenterBannerView;
import com.garlario.flash.view.vip.VipCenterBenefitsView;
import com.garlario.flash.view.vip.VipCenterDanmakuView;
import com.garlario.flash.view.vip.VipCenterDiscountView;
import com.garlario.flash.view.vip.VipCenterExitDialog;
import com.garlario.flash.view.vip.VipCenterPaymentView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

public class VipCenterActivity extends BaseActivity {

    public static final int DEFAULT_INDEX;

    public VipCenterDanmakuView danmakuView;

    public VipCenterBannerView bannerView;

    public VipCenterBenefitsView benefitsView;

    public VipCenterDiscountView discountView;

    public LoadingDialog loadingDialog;
    public VipCenterPaymentView paymentView;
    /**
     * Copied from the discount manager's default option; when non-empty, onCreate posts a banner
     * task for it.
     */
    public String levelTag = null;
    public int initialLevel = -1;  // 初始化为无效值，表示未设置
    public String orderId; // 订单号
    /**
     * adjustBottomSafeArea compares against this so the two view rounding calls run only when the
     * wanted state flips.
     */
    public boolean isDiscountRounded = false; // 跟踪当前折扣框的圆角状态

    static {
        DEFAULT_INDEX = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VipBannerManager.getInstance().loadBanners(this);
        VipDiscountManager.getInstance().load(this);

        VipDiscountManager discountManager = VipDiscountManager.getInstance();
        if (discountManager != null) {
            levelTag = discountManager.defaultSelectedOption;

            if (levelTag != null && !levelTag.isEmpty() && levelTag.startsWith("level")) {
                try {
                    // Drops the five-character "level" prefix, so "level3" gives 3, while "level"
                    // alone or "levelx" throws and leaves -1.
                    initialLevel = Integer.parseInt(levelTag.substring(5));
                } catch (NumberFormatException e) {
                    initialLevel = -1;
                }
            }
        }

        setupTransparentStatusBar();

        int whiteNavColor = getResources().getColor(R.color.navigation_bar_background);
        setupNavigationBarColor(whiteNavColor);

        // The layout must be set before the findViewById calls below, which all look up views in
        // it.
        setContentView(R.layout.activity_vipcenter);
        setupTitleBar("会员中心", true, true);

        setTitleTextVisible(true);
        setTitleBarVisible(true);
        if (titleBar != null) {
            titleBar.setBackgroundColor(Color.TRANSPARENT);
        }

        if (backButton != null) {
            backButton.setOnClickListener(new ActionClickListener(this, 5));
        }
        
        // 初始化 LoadingDialog
        LoadingConfig loadingConfig = new LoadingConfig(3);
        loadingConfig.canceledOnTouchOutside = loadingConfig.cancelable = Boolean.FALSE;

        LoadingDialog dialog = new LoadingDialog(this);
        dialog.loadingConfig = loadingConfig;
        // submitVipOrder shows this dialog without a null check, so it has to exist before any
        // order is submitted.
        loadingDialog = dialog;
        
        danmakuView = findViewById(R.id.vipcenter_danmaku_view);
        bannerView = findViewById(R.id.vipcenter_banner_view);

        // The three panels are built in code and added to container FrameLayouts; addView runs
        // without a null check, so the layout must contain all three containers.
        FrameLayout benefitsContainer = findViewById(R.id.vipcenter_benefits_container);
        benefitsView = new VipCenterBenefitsView(this);
        benefitsContainer.addView(benefitsView);

        FrameLayout discountContainer = findViewById(R.id.vipcenter_discount_container);
        discountView = new VipCenterDiscountView(this);
        discountContainer.addView(discountView);

        FrameLayout paymentContainer = findViewById(R.id.vipcenter_payment_container);
        paymentView = new VipCenterPaymentView(this);
        paymentContainer.addView(paymentView);

        if (bannerView != null) {
            // Each listener slot gets its own VipCenterActionListener instance bound to this
            // activity.
            bannerView.setOnBannerDataChangeListener(new VipCenterActionListener(this));
        }

        if (discountView != null) {
            discountView.setOnOptionClickListener(new VipCenterActionListener(this));
        }

        if (paymentView != null) {
            paymentView.setOnPaymentMethodChangedListener(new PaymentMethodChangedListener(23));
            paymentView.setOnConfirmPurchaseListener(new VipCenterActionListener(this));
            paymentView.setOnAgreementUncheckedListener(new VipCenterActionListener(this));
        }

        // Integer pay status values are delivered through PayStatusObserver only while this
        // activity's lifecycle allows observation.
        LiveDataBus.get().with("payStatus", Integer.class).observe(this, new PayStatusObserver(this, 1));

        final View bottomSafeArea = findViewById(R.id.bottom_safe_area);
        final View paymentContainerView = findViewById(R.id.vipcenter_payment_container);
        final FrameLayout discountContainerView = findViewById(R.id.vipcenter_discount_container);
        final FrameLayout benefitsContainerView = findViewById(R.id.vipcenter_benefits_container);

        // Layout tracking is attached only when the safe area, payment container and discount
        // container all exist; the benefits listener also needs the benefits container and view.
        if (bottomSafeArea != null && paymentContainerView != null && discountContainerView != null) {
            bottomSafeArea.setAnimation(null);
            paymentContainerView.setAnimation(null);
            discountContainerView.setAnimation(null);

            paymentContainerView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ContentLayoutListener(4, this, paymentContainerView)
            );

            if (benefitsContainerView != null && benefitsView != null) {
                benefitsView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new BenefitsLayoutListener(this)
                );
            }
        }

        // Danmaku data is loaded before playback starts.
        if (danmakuView != null) {
            danmakuView.loadDataFromRaw();
        }

        if (danmakuView != null) {
            danmakuView.startDanmaku();
        }

        if (bannerView != null) {
            bannerView.loadDataFromResource();
            
            if (levelTag != null && !levelTag.isEmpty()) {
                // View.post queues the task on the UI thread, so it runs after onCreate has
                // returned rather than inline.
                bannerView.post(new VipCenterPostRunnable(this, 0));
            }
        }

        if (benefitsView != null) {
            benefitsView.loadData();
        }

        // Requiring a level above 0 keeps the unset value -1, and 0, from triggering a discount
        // preselection.
        if (discountView != null && initialLevel > 0) {
            discountView.post(new VipCenterPostRunnable(this, 1));
        }

        if (paymentView != null) {
            // Payment method 0 is selected as the starting choice.
            paymentView.setPaymentMethod(0);
        }
    }
    
    @Override
    public final void onPause() {
        super.onPause();
        
        // 暂停弹幕动画
        if (danmakuView != null) {
            danmakuView.pauseDanmaku();
        }
    }
    
    @Override
    public final void onResume() {
        super.onResume();
        
        // 恢复弹幕动画
        if (danmakuView != null) {
            danmakuView.resumeDanmaku();
        }
    }
    
    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        
        // Bottom navigation is set up again every time the window regains focus, for example after
        // a dialog closes.
        if (hasFocus) {
            setupBottomNavigation();
        }
    }

    public final void checkOrderStatus() {
        // Returns at once when no order id is held, whether null or empty, so no query is sent.
        if (TextUtils.isEmpty(orderId)) {
            return;
        }

        PayDataApi payDataApi = NetworkManager.getIns().createService(PayDataApi.class);
        // The order status response is handled asynchronously by AppLifecycleTracker with code 19.
        payDataApi.queryOrderStatus(orderId).enqueue(new AppLifecycleTracker(19));
    }

    public final void submitVipOrder(int payType) {
        // The loading dialog is shown before the request is built; this method never hides it.
        loadingDialog.showLoading();

        int selectedLevel = discountView != null ? discountView.getSelectedLevel() : -1;

        String payAmount = "";
        int packagePoints = 0;

        // Only levels 2 to 4 look up a priced option; any other level, including -1 when there is
        // no discount view, sends an empty payAmount and 0 points. Selecting level 3 sends option
        // 3's original price string and its points.
        if (selectedLevel >= 2 && selectedLevel <= 4) {
            VipDiscountManager discountManager = VipDiscountManager.getInstance();
            if (discountManager != null) {
                VipDiscountOptionModel selectedOption = discountManager.getOption(selectedLevel);
                if (selectedOption != null) {
                    payAmount = selectedOption.getOriginalPrice();
                    packagePoints = selectedOption.getPoints();
                }
            }
        }

        UserPreferences userPrefs = new UserPreferences(getBaseContext());

        // The initial capacity matches the five keys put below.
        HashMap<String, Object> params = new HashMap<>(5);
        params.put("userId", userPrefs.getUserId());
        params.put("vipLevel", selectedLevel);
        params.put("payType", payType);
        params.put("payAmount", payAmount);
        params.put("packagePoints", packagePoints);

        JsonParseUtil.toJSONString(params);
        // The map becomes a JSON string that is wrapped as the body of the openVip request.
        String jsonParams = JsonParseUtil.toJSONString(params);

        PayDataApi payDataApi = NetworkManager.getIns().createService(PayDataApi.class);
        RequestBodyFactory requestBodyFactory = new RequestBodyFactory();

        // The purchase response is handled asynchronously by ActivityStateHelper with code 22.
        payDataApi.openVip(requestBodyFactory.createRequestBody(jsonParams))
                .enqueue(new ActivityStateHelper(this, 22));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        
        // 清理弹幕资源
        if (danmakuView != null) {
            danmakuView.stopDanmaku();
        }
    }

    @Override
    public final void onBackPressed() {
        // With no discount view the level is -1, which, like levels 0 and 1, leaves the screen
        // directly.
        int currentLevel = discountView != null ? discountView.getSelectedLevel() : -1;
        
        if (currentLevel <= 1) {
            super.onBackPressed();
        } else {
            try {
                // ANIMATION_DISABLED and setAnimationScale are looked up by reflection; if either
                // is missing or the call fails, the exception is ignored and the exit dialog still
                // opens.
                ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                if (activityManager != null) {
                    // 获取 ANIMATION_DISABLED 常量值
                    Field animationDisabledField = ActivityManager.class.getDeclaredField("ANIMATION_DISABLED");
                    animationDisabledField.setAccessible(true);
                    int ANIMATION_DISABLED = animationDisabledField.getInt(null);
                    
                    Method setAnimationScaleMethod = activityManager.getClass().getMethod("setAnimationScale", int.class, float.class);
                    if (setAnimationScaleMethod != null) {
                        setAnimationScaleMethod.invoke(activityManager, ANIMATION_DISABLED, 0f);
                    }
                }
            } catch (Exception e) {
            }

            // The dialog's countdown starts from the discount view's remaining time, or 0 when
            // there is no discount view.
            long initialCountdown = discountView != null ? discountView.getRemainingTimeMillis() : 0L;

            VipCenterExitDialog dialog = VipCenterExitDialog.newInstance(
                this,
                currentLevel,
                initialCountdown
            );

            dialog.setDialogActionListener(new ExitDialogActionListener(this));

            // Both system bars are made transparent just before the dialog appears.
            if (getWindow() != null) {
                getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
                getWindow().setNavigationBarColor(android.graphics.Color.TRANSPARENT);
            }


            try {
                Window window = getWindow();
                // The window animation is cleared both through the setter and directly on the
                // attributes; any exception here is ignored.
                window.setWindowAnimations(0);
                window.getAttributes().windowAnimations = 0;
            } catch (Exception e) {

            }

            dialog.show();

        }
    }

    // 底部占位高度跟随支付区域；折扣区与支付区分开时切换两者的圆角
    public static void adjustBottomSafeArea(VipCenterActivity activity) {
        // All three views must be found, or the method does nothing.
        View bottomSafeArea = activity.findViewById(R.id.bottom_safe_area);
        View paymentContainer = activity.findViewById(R.id.vipcenter_payment_container);
        FrameLayout discountContainer = activity.findViewById(R.id.vipcenter_discount_container);

        if (bottomSafeArea != null && paymentContainer != null && discountContainer != null) {

            int availableWidth = paymentContainer.getWidth();
            int widthSpec = View.MeasureSpec.makeMeasureSpec(availableWidth, View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            // Remeasures the payment container at its current width with unbounded height to get
            // its natural content height.
            paymentContainer.measure(widthSpec, heightSpec);

            int measuredHeight = paymentContainer.getMeasuredHeight();

            float density = activity.getResources().getDisplayMetrics().density;
            // Subtracts 20 dp in pixels: at density 3 that is 60, so a measured height of 500
            // gives 440, and a height of 40 is clamped to 0.
            int reducedHeightPx = Math.round(20 * density);
            final int BASE_CORRECTION = reducedHeightPx;
            int targetSafeAreaHeight = Math.max(0, measuredHeight - BASE_CORRECTION);

            // Parameters are reset only when the height changes, since setLayoutParams requests
            // another layout pass.
            if (bottomSafeArea.getLayoutParams().height != targetSafeAreaHeight) {
                ViewGroup.LayoutParams params = bottomSafeArea.getLayoutParams();
                params.height = targetSafeAreaHeight;
                bottomSafeArea.setLayoutParams(params);
            }

            if (activity.discountView != null && activity.paymentView != null) {
                int[] discountLocation = new int[2];
                int[] paymentLocation = new int[2];
                discountContainer.getLocationOnScreen(discountLocation);
                paymentContainer.getLocationOnScreen(paymentLocation);

                // Gap between the discount panel's bottom and the payment panel's top on screen:
                // discount top 1000, height 300 and payment top 1320 give 20, so both round;
                // payment top 1250 gives -50, an overlap, so neither rounds.
                int distance = paymentLocation[1] - (discountLocation[1] + discountContainer.getMeasuredHeight());

                boolean shouldRound = (distance >= 0);
                // isDiscountRounded is updated only after both view calls succeed; an exception
                // leaves it unchanged so the next call retries.
                if (activity.isDiscountRounded != shouldRound) {
                    try {
                        activity.discountView.setBackgroundRounded(shouldRound);
                        activity.paymentView.setTopRounded(shouldRound);
                        activity.isDiscountRounded = shouldRound;
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    // 跳过退出挽留弹窗，直接执行默认返回
    public static void callSuperBackPressed(VipCenterActivity activity) {
        activity.superOnBackPressed();
    }

    /**
     * A static method cannot call super on the instance, so this private wrapper reaches
     * BaseActivity's back handling while bypassing the exit dialog override.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }
    
}
