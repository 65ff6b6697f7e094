/*
 * Drives the profile screen: it binds the user, VIP card and refresh views, wires their clicks,
 * fills them from UserPreferences each time the screen resumes, and shifts a sticky tab header as
 * the app bar collapses. onInitialize must run before onResume, refreshVipCard, updateUserInfoView
 * and promptLoginIfNeeded, because they all dereference userPreferences without a null check. View
 * fields set in bindViews stay null when the layout lacks them, so later methods check each one,
 * and onViewCreated builds vipCardHelper before refreshVipCard can update the card.
 */
package com.garlario.flash.obfuscated;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.garlario.flash.network.api.AuthApi;
import com.garlario.flash.network.base.NetworkManager;
import com.garlario.flash.ui.activity.CreationValueActivity;
import com.garlario.flash.util.preferences.UserPreferences;
import com.garlario.flash.utils.NavigationBarUtils;
import com.garlario.flash.view.refresh.FlashLottieRefreshHeader;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Serves as the app bar's offset listener and as the refresh layout's refresh listener.
 */
public class ProfileFragment extends CreationFragment implements AppBarLayout.OnOffsetChangedListener, RefreshCallback {

    public UserPreferences userPreferences;
    public TextView nicknameText;
    public TextView pointsText;

    public CircleImageView avatarImage;
    public LinearLayout userProfileInfo;
    public TextView loginRegisterButton;
    public FrameLayout customerServiceButton;
    public FrameLayout settingsButton;
    public CardView profileCard;

    // 会员卡片辅助类
    public DigitDisplay vipCardHelper;

    // 下拉刷新组件
    public SmartRefreshLayout refreshLayout;

    // AppBarLayout相关
    public AppBarLayout appBarLayout;
    public View stickyTabHeader; // 固定tab区域

    // 滚动时tab区域间距与位移相关
    public int stickyHeaderBasePadding = 0; // 默认顶部间距
    /**
     * These start in dp. bindViews overwrites both with px the first time the sticky header
     * exists, and later calls on the same instance keep the px values.
     */
    public int stickyHeaderMaxPadding = 56; // 最大顶部间距（dp）
    public int stickyHeaderTranslation = -12; // tab区域位移距离（dp）
    /**
     * Set once the dp-to-px conversion has run: with density 3, 56 dp becomes 168 px, and without
     * this guard a second bindViews would scale it again to 504.
     */
    private boolean stickyHeaderValuesInPx = false;

    @Override
    public void onInitialize() {
        super.onInitialize();
        // The only assignment of userPreferences; every method that reads the login state depends
        // on it.
        userPreferences = new UserPreferences(requireContext(), SecurityHolder.getInstance(requireContext()).secureNative);
    }

    @Override
    public void bindViews(View view) {
        // 绑定基本用户信息控件
        avatarImage = view.findViewById(com.garlario.flash.R.id.avatar_image);
        nicknameText = view.findViewById(com.garlario.flash.R.id.nickname_text);
        pointsText = view.findViewById(com.garlario.flash.R.id.points_text);
        ConstraintLayout userInfoContainer = view.findViewById(com.garlario.flash.R.id.user_info_container);

        // 绑定控制区域控件
        userProfileInfo = view.findViewById(com.garlario.flash.R.id.user_profile_info);
        loginRegisterButton = view.findViewById(com.garlario.flash.R.id.login_register_button);
        customerServiceButton = view.findViewById(com.garlario.flash.R.id.customer_service_button);
        settingsButton = view.findViewById(com.garlario.flash.R.id.settings_button);
        profileCard = view.findViewById(com.garlario.flash.R.id.profile_card_section);
        LinearLayout profileContentSection = view.findViewById(com.garlario.flash.R.id.profile_content_section);
        SmartRefreshLayout contentRefreshLayout = view.findViewById(com.garlario.flash.R.id.content_refresh_layout);
        // Assigned before the null check, so a layout without the refresh view leaves this field
        // null.
        this.refreshLayout = contentRefreshLayout;
        if (contentRefreshLayout != null) {
            // The refresh layout is configured only when the layout contains it; its refresh
            // listener is this fragment.
            contentRefreshLayout.setEnableRefresh(true);
            FlashLottieRefreshHeader refreshHeader = new FlashLottieRefreshHeader(requireContext());
            this.refreshLayout.setRefreshHeader(refreshHeader);
            this.refreshLayout.setOnRefreshListener(this);
        }
        appBarLayout = view.findViewById(com.garlario.flash.R.id.appbar_layout);
        stickyTabHeader = view.findViewById(com.garlario.flash.R.id.sticky_tab_header);
        if (stickyTabHeader != null) {
            // 获取tab区域的原始上边距
            stickyHeaderBasePadding = stickyTabHeader.getPaddingTop();
            // 将dp值转换为px值
            float density = getResources().getDisplayMetrics().density;
            // The (int) cast truncates toward zero: at density 2.625, 56 dp gives 147 px and -12
            // dp gives -31.5, stored as -31. The base padding is read from the view in px on every
            // bind, so it needs no conversion.
            if (!stickyHeaderValuesInPx) {
                stickyHeaderMaxPadding = (int) (stickyHeaderMaxPadding * density);
                stickyHeaderTranslation = (int) (stickyHeaderTranslation * density);
                stickyHeaderValuesInPx = true;
            }
        }
        if (appBarLayout != null) {
            // Paired with the removal in onDestroyView, so the app bar holds no reference to this
            // fragment once its view is gone.
            appBarLayout.addOnOffsetChangedListener(this);
        }
        super.bindViews(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("userId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        return inflater.inflate(com.garlario.flash.R.layout.fragment_main_profile, container, false);
    }

    @Override
    public void bindClickListeners() {
        super.bindClickListeners();

        // 头像点击事件
        if (avatarImage != null) {
            // Each listener is attached only when its view was found; the int argument chooses
            // which action the shared listener class performs.
            avatarImage.setOnClickListener(new ActionClickListener2(this, 2));
        }

        // 昵称点击事件
        if (nicknameText != null) {
            nicknameText.setOnClickListener(new ActionClickListener2(this, 3));
        }

        // 登录注册按钮点击事件
        if (loginRegisterButton != null) {
            loginRegisterButton.setOnClickListener(new ActionClickListener2(this, 4));
        }

        // 客服按钮点击事件
        if (customerServiceButton != null) {
            customerServiceButton.setOnClickListener(new ActionClickListener2(this, 0));
        }

        // 设置按钮点击事件
        if (settingsButton != null) {
            settingsButton.setOnClickListener(new ActionClickListener2(this, 1));
        }

        if (profileCard != null) {
            profileCard.setOnClickListener(new ClickAction(2));
        }
    }

    public void updateUserInfoView() {
        // Both branches set the same views, so whatever state was shown before is fully
        // overwritten on each call.
        if (userPreferences.isLoggedIn()) {
            // 用户已登录，显示用户信息
            String userName = userPreferences.getUserName();
            if (nicknameText != null) {
                // A null or empty stored name shows a fixed default nickname instead.
                if (userName != null && !userName.isEmpty()) {
                    nicknameText.setText(userName);
                } else {
                    nicknameText.setText("FlashDream用户");
                }
            }

            if (pointsText != null) {
                pointsText.setText(String.valueOf(userPreferences.getUserCreativeValue()));
            }

            // 加载用户头像
            if (avatarImage != null) {
                // Loads the stored photo URL when it is non-empty, otherwise the default avatar
                // resource. That same resource serves as placeholder and error image, so a slow or
                // failed load still shows it, and the loaded image is cropped to a circle.
                Glide.with(getActivity())
                        .load(!TextUtils.isEmpty(userPreferences.getUserPhoto()) ? userPreferences.getUserPhoto() : com.garlario.flash.R.drawable.ic_default_avatar)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .placeholder(com.garlario.flash.R.drawable.ic_default_avatar)
                        .error(com.garlario.flash.R.drawable.ic_default_avatar)
                        .into(avatarImage);
            }
            
            // 显示用户信息布局，隐藏登录注册按钮
            if (userProfileInfo != null) {
                userProfileInfo.setVisibility(View.VISIBLE);
            }
            if (loginRegisterButton != null) {
                loginRegisterButton.setVisibility(View.GONE);
            }
            
        } else {
            // 用户未登录，设置默认状态
            if (nicknameText != null) {
                nicknameText.setText("未登录");
            }
            if (pointsText != null) {
                pointsText.setText("0");
            }
            
            if (avatarImage != null) {
                // The logged-out avatar is a separate drawable set directly, without Glide.
                avatarImage.setImageResource(com.garlario.flash.R.drawable.ic_default_avatar_not_login);
            }
            
            // 隐藏用户信息布局，显示登录注册按钮
            if (userProfileInfo != null) {
                userProfileInfo.setVisibility(View.GONE);
            }
            if (loginRegisterButton != null) {
                loginRegisterButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 初始化会员卡片辅助类
        DigitDisplay vipCard = new DigitDisplay();
        vipCard.host = this;

        // 手动查找VIP卡片组件
        vipCard.cardBackgroundContainer = view.findViewById(com.garlario.flash.R.id.card_background_container);
        vipCard.vipDateContainer = view.findViewById(com.garlario.flash.R.id.vip_date_container);
        vipCard.vipValidityLabel = view.findViewById(com.garlario.flash.R.id.vip_validity_label);
        vipCard.vipExpiryDate = view.findViewById(com.garlario.flash.R.id.vip_expiry_date);
        TextView vipButtonText = view.findViewById(com.garlario.flash.R.id.vip_button_text);
        vipCard.vipButtonText = vipButtonText;
        vipCard.vipLevelIcon = view.findViewById(com.garlario.flash.R.id.vip_level_icon);

        // 设置VIP按钮点击监听
        if (vipButtonText != null) {
            // The button text and its container get the same listener class with different kind
            // codes, 0 and 1, so either area responds to a tap.
            vipButtonText.setOnClickListener(new VipCenterClickListener(vipCard, 0));
        }
        // 设置VIP按钮容器点击监听
        FrameLayout vipButtonContainer = view.findViewById(com.garlario.flash.R.id.vip_button_container);
        if (vipButtonContainer != null) {
            vipButtonContainer.setOnClickListener(new VipCenterClickListener(vipCard, 1));
        }
        // Assigned before refreshVipCard runs, since that method skips card updates while the
        // helper is null.
        vipCardHelper = vipCard;

        // 刷新VIP状态显示
        refreshVipCard();

        // 设置创作值容器点击事件
        View pointsContainer = view.findViewById(com.garlario.flash.R.id.points_container);
        if (pointsContainer != null) {
            pointsContainer.setOnClickListener(new ActionClickListener(this, 4));
        }
    }

    /**
     * User info and the VIP card are refreshed on every resume, before super.onResume, so values
     * saved to preferences while the fragment was away appear when it returns.
     */
    @Override
    public void onResume() {

        // 更新用户信息显示
        updateUserInfoView();
        
        refreshVipCard();
        // getBottomNavigation may change bottomToolbarContainer's bottom margin as a side effect;
        // the navigation view is then asked to lay out again.
        View bottomNavigation = getBottomNavigation();
        if (bottomNavigation != null) {
            bottomNavigation.requestLayout();
        }
        super.onResume();
    }

    public void promptLoginIfNeeded() {
        // Does nothing when the user is already logged in. The result callback is stored in a
        // static field of LoginLauncher before launchLogin, so it is in place before the login
        // screen starts.
        if (!userPreferences.isLoggedIn()) {
            LoginLauncher.prepareLoginFlow(requireContext(), false);
            LoginLauncher.resultCallback = new AppLifecycleTracker(17);
            LoginLauncher.launchLogin(requireActivity());
        }
    }

    /**
     * 刷新VIP卡片显示
     */
    public void refreshVipCard() {
        // Stored preference values are shown first. When a user id exists, a server request by
        // that id follows and the method returns without resetting the card; the id must parse as
        // a long, or Long.parseLong throws NumberFormatException here.
        if (userPreferences.isLoggedIn()) {
            if (vipCardHelper != null) {
                boolean userIsVip = userPreferences.getUserIsVip();
                vipCardHelper.updateVipInfo(userPreferences.getUserVipExpireDate(), userIsVip);
            }
            if (!TextUtils.isEmpty(userPreferences.getUserId())) {
                NetworkManager.getIns().createService(AuthApi.class)
                        .getUserInfo(Long.parseLong(userPreferences.getUserId()))
                        .enqueue(new ActivityStateHelper(this, 15));
                return;
            }
            // 没有用户ID时显示默认状态
            if (vipCardHelper != null) {
                // Logged in but with no stored id, the card falls back to the empty-date, non-VIP
                // state, the same as when logged out.
                vipCardHelper.updateVipInfo("",false);
            }
        } else {
            // 用户未登录，显示默认状态
            if (vipCardHelper != null) {
                vipCardHelper.updateVipInfo("",false);
            }

        }
    }

    @Override
    public View getBottomNavigation() {
        // Returns the activity's bottom navigation view, or null once the fragment has no
        // activity. As a side effect, when that view and the inherited bottomToolbarContainer both
        // exist, the host is not a CreationValueActivity and the bottom inset is positive, it sets
        // the container's bottom margin to the inset, so a 48 px inset gives a 48 px margin. The
        // container's layout params must be MarginLayoutParams for the cast.
        if (getActivity() != null) {
            View bottomNavigation = getActivity().findViewById(com.garlario.flash.R.id.bottom_navigation);
            if (bottomNavigation != null && bottomToolbarContainer != null) {
                int bottomInsetHeight = NavigationBarUtils.getBottomInsetHeight();
                if (!(getActivity() instanceof CreationValueActivity) && bottomInsetHeight > 0) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) bottomToolbarContainer.getLayoutParams();
                    marginLayoutParams.bottomMargin = bottomInsetHeight;
                    bottomToolbarContainer.setLayoutParams(marginLayoutParams);
                }
            }
            return bottomNavigation;
        }
        return null;
    }

    /**
     * 处理返回按钮事件
     */
    @Override
    public boolean handleBackPress() {
        // The superclass result is ignored, and this always returns false after making the
        // navigation visible again and clearing any vertical offset left on it.
        super.handleBackPress();

        // 显示底部导航栏
        View bottomNavigation = getBottomNavigation();

        if (bottomNavigation != null) {
            bottomNavigation.setVisibility(View.VISIBLE);
            bottomNavigation.setTranslationY(0);
        }

        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (appBarLayout != null) {
            appBarLayout.removeOnOffsetChangedListener(this);
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Nothing moves when the layout has no sticky header.
        if (stickyTabHeader == null) {
            return;
        }

        // 计算滚动进度 (0.0 到 1.0)
        final float scrollProgress = Math.abs(verticalOffset) / (float) appBarLayout.getTotalScrollRange();

        // 动态调整tab区域的顶部间距（从原始值逐渐增加到最大值）
        int currentPadding = Math.round((stickyHeaderMaxPadding - stickyHeaderBasePadding) * scrollProgress + stickyHeaderBasePadding);
        // Progress runs from 0 when expanded to 1 when fully collapsed. With a total scroll range
        // of 300 px and an offset of -150, progress is 0.5; with base padding 0 and max 168, the
        // padding becomes round(84) = 84. The division is float, so a zero scroll range gives NaN
        // or infinity instead of an exception.
        stickyTabHeader.setPadding(
            stickyTabHeader.getPaddingLeft(),
            currentPadding,
            stickyTabHeader.getPaddingRight(),
            stickyTabHeader.getPaddingBottom()
        );

        // 动态设置AppBarLayout的位移（向上位移）
        float translationY = stickyHeaderTranslation * scrollProgress;
        // Moves the whole app bar, not just the header: with a translation of -31 px and progress
        // 0.5 the bar sits 15.5 px higher, and 31 px higher when fully collapsed.
        appBarLayout.setTranslationY(translationY);
    }

    /**
     * The Handler is tied to the calling thread's Looper, which new Handler() requires to exist;
     * nothing else happens in this method, so all follow-up work lives in the posted
     * DelayedAction.
     */
    @Override
    public void acceptLayout(RefreshLayout layoutProvider) {
        // 延迟1.5秒后执行后续处理
        new Handler().postDelayed(new DelayedAction(this,1), 1500);
    }

}
