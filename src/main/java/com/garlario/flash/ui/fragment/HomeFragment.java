/*
 * Builds and drives the home screen: it inflates the layout, binds the title bar to the scroll
 * view, wires pull-to-refresh, fills a banner carousel from the home data JSON, loads series
 * cards, and shows a VIP tips box with a countdown. The static caches and flags are shared by
 * every instance of the fragment. The first load after a refresh fetches fresh data, and later
 * loads replay the cached banners and cards. initViews must run before loadHomeData, because
 * loading dereferences seriesCardController. onResume chains the update notes, the VIP guide and
 * the VIP tips check through deferred runnables. Each step either shows a dialog or runs the next
 * action at once.
 */
package com.garlario.flash.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.transformer.AlphaPageTransformer;
import com.garlario.flash.R;
import com.garlario.flash.manager.AppDataManager;
import com.garlario.flash.manager.SeriesCardManager;
import com.garlario.flash.model.banner.HomeBannerBean;
import com.garlario.flash.model.series.SeriesCardListResponse;
import com.garlario.flash.network.api.AuthApi;
import com.garlario.flash.network.base.NetworkManager;
import com.garlario.flash.obfuscated.ActionClickListener;
import com.garlario.flash.obfuscated.BaseFragment;
import com.garlario.flash.obfuscated.BannerAdapter;
import com.garlario.flash.obfuscated.BannerPostAction;
import com.garlario.flash.obfuscated.CallbackDispatcher;
import com.garlario.flash.obfuscated.CardHolder;
import com.garlario.flash.obfuscated.ClickAction;
import com.garlario.flash.obfuscated.ClickHandler;
import com.garlario.flash.obfuscated.ContentLayoutListener;
import com.garlario.flash.obfuscated.DelegatingCallbacks;
import com.garlario.flash.obfuscated.DigitCountdownTimer;
import com.garlario.flash.obfuscated.DigitDisplay;
import com.garlario.flash.obfuscated.DispatchRunnable;
import com.garlario.flash.obfuscated.FragmentDeferredAction;
import com.garlario.flash.obfuscated.FragmentWindowFocusListener;
import com.garlario.flash.obfuscated.HomeFragmentClickListener;
import com.garlario.flash.obfuscated.MultiExtractorFactory;
import com.garlario.flash.obfuscated.MultiTypeTask;
import com.garlario.flash.obfuscated.RefreshCallback;
import com.garlario.flash.obfuscated.SeriesCardListener;
import com.garlario.flash.obfuscated.VipStatusCallback;
import com.garlario.flash.obfuscated.VipGuideActionListener;
import com.garlario.flash.ui.activity.BaseActivity;
import com.garlario.flash.util.preferences.PreferenceManager;
import com.garlario.flash.util.preferences.UserPreferences;
import com.garlario.flash.utils.ImageUtils;
import com.garlario.flash.utils.JsonParseUtil;
import com.garlario.flash.utils.NavigationBarUtils;
import com.garlario.flash.utils.UpdateDialogUtils;
import com.garlario.flash.utils.VipTipsConfigLoader;
import com.garlario.flash.view.HomeBannerIndicator;
import com.garlario.flash.view.HomeScrollHidingTitleBarView;
import com.garlario.flash.view.anim.VipCenterDigitAnimator;
import com.garlario.flash.view.vip.HomeVipGuideDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页Fragment
 */
public class HomeFragment extends BaseFragment implements RefreshCallback {
    
    /**
     * 递归查找HomeBannerIndicator并设置其指示点数
     * 
     * @param view 要遍历的视图
     * @param indicatorCount 设置的指示点数
     */
    public static void setIndicatorCountRecursive(View view, int indicatorCount) {
        // A null root is ignored, so callers can pass getView() without checking it first.
        if (view == null) return;
        
        // The search is depth-first and stops at the first HomeBannerIndicator found among a
        // group's direct children.
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;

            // 遍历子视图
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                if (child instanceof HomeBannerIndicator) {
                    HomeBannerIndicator indicator = (HomeBannerIndicator) child;

                    // 通过反射读取当前指示点数（结果未使用）
                    try {
                        Field field = indicator.getClass().getDeclaredField("indicatorCount");
                        field.setAccessible(true);
                        field.get(indicator);
                    } catch (Exception ignored) {}

                    // 直接设置指示点数，跳过后续操作
                    indicator.setIndicatorCount(indicatorCount);
                    indicator.requestLayout();
                    indicator.invalidate();
                    // This return only leaves the current level. A match found inside a nested
                    // group does not stop the caller's loop, so the caller's later siblings are
                    // still searched.
                    return; // 找到后立即返回
                } else if (child instanceof ViewGroup) {
                    // 递归查找子视图，但只遍历ViewGroup类型
                    setIndicatorCountRecursive(child, indicatorCount);
                }
            }
        } else if (view instanceof HomeBannerIndicator) {
            // 直接检查当前视图是否为目标指示器
            HomeBannerIndicator indicator = (HomeBannerIndicator) view;
            // This branch covers a root view that is itself the indicator and is not a ViewGroup.
            indicator.setIndicatorCount(indicatorCount);
            indicator.requestLayout();
            indicator.invalidate();
            return; // 找到后立即返回
        }
    }
    
    /**
     * This list is static, so it outlives any one fragment instance; setupBanner replaces its
     * contents, and the cached branch of loadHomeData replays them.
     */
    public static final ArrayList<HomeBannerBean> bannerItems = new ArrayList<>(); // 缓存Banner数据
    /**
     * The list is emptied before each card load and is read back only when dataLoaded is true.
     */
    public static final ArrayList<SeriesCardListResponse> seriesCardItems = new ArrayList<>(); // 缓存系列卡片数据
    /**
     * While this is false, loadHomeData fetches fresh data. acceptLayout clears it on
     * pull-to-refresh, and because it is static a recreated fragment reuses the cache.
     */
    public static boolean dataLoaded = false; // 标记数据是否已经加载
    /**
     * onResume reads this flag to choose its branch. showUpdateNotes sets it to true before
     * showing its dialog.
     */
    public static boolean vipGuidePending = true; // 标记是否需要显示VIP开启引导（默认true）
    
    // 滚动区域
    public NestedScrollView scrollContainer;
    
    // 固定标题栏视图
    public HomeScrollHidingTitleBarView titleBar;
    
    // VIP提示框视图
    public FrameLayout vipTipsLayout;
    
    // 系列卡片管理器
    public CardHolder seriesCardController;
    
    // Banner视图
    public Banner banner;

    // 刷新布局
    public SmartRefreshLayout refreshLayout;
    
    // VIP开通提示框的数字显示管理器
    public DigitDisplay vipCountdown;
    
    // 系列卡片区域标记
    public View seriesCardsMarker;
    
    // 功能选项卡区域
    public View featureArea;
    
    // 已添加生命周期观察者的Banner
    private Banner observedBanner;
    
    // 窗口焦点变化监听器
    private FragmentWindowFocusListener windowFocusListener;
    
    /**
     * 加载首页数据
     */
    @Override
    public final void loadHomeData() {
        // Without this check, loadHomeData would take the cached path, and only the static lists
        // filled by an earlier load would be shown.
        if (!dataLoaded) {
            // 首次加载数据
            if (banner != null) {
                // The observer is registered once per Banner instance; when the view is recreated,
                // the new Banner is registered again.
                if (observedBanner != banner) {
                    banner.addBannerLifecycleObserver(this); // 添加生命周期观察者
                    observedBanner = banner;
                }
                // A missing "banners" or "data" key raises JSONException and a bad array raises
                // JsonSyntaxException. Both are swallowed, so the carousel keeps its old content
                // while the card load below still runs.
                try {
                    // 获取首页数据
                    JSONObject homeData = AppDataManager.getInstance().getHomeData();
                    JSONObject bannersJson = homeData.getJSONObject("banners");
                    
                    // 接口返回的"data"为JSONArray，先转为String再解析
                    List<HomeBannerBean> homeBannerList = JsonParseUtil.parseArray(bannersJson.getJSONArray("data").toString(), new TypeToken<List<HomeBannerBean>>() {});
                    // Only a non-empty parsed list reaches setupBanner, so an empty "data" array
                    // leaves the banner untouched.
                    if (homeBannerList != null && !homeBannerList.isEmpty()) {
                        // 为未设置背景颜色的BannerBean随机分配背景颜色
                        String[] colors = {
                            "#FF5722", "#E91E63", "#9C27B0", "#673AB7", "#3F51B5",
                            "#2196F3", "#03A9F4", "#00BCD4", "#009688", "#4CAF50",
                            "#8BC34A", "#CDDC39", "#FFEB3B", "#FFC107", "#FF9800"
                        };
                        List<HomeBannerBean> homeBanners = homeBannerList;
                        for (int i = 0; i < homeBanners.size(); i++) {
                            // Inside this loop the local banner refers to the bean and hides the
                            // Banner view field of the same name.
                            HomeBannerBean banner = homeBanners.get(i);
                            // 检查是否已经设置了有效的颜色值
                            if (banner.getBackgroundColor() == null || banner.getBackgroundColor().isEmpty()) {
                                // 否则，随机生成颜色
                                String color = colors[(int) (Math.random() * colors.length)];
                                banner.setBackgroundColor(color);
                            }
                        }
                        
                        // 配置Banner
                        setupBanner(homeBannerList);
                    }
                } catch (JsonSyntaxException | JSONException e) {
                }
            }
            
            // 自动获取系列卡片数据
            seriesCardController.clearCards();
            SeriesCardManager seriesCardManager = SeriesCardManager.getInstance(requireContext());
            // 清空缓存
            seriesCardItems.clear();
            // The listener receives the async results; dataLoaded is set on the next line without
            // waiting for them.
            seriesCardManager.loadAllSeriesCards(new SeriesCardListener(this));
            
            dataLoaded = true;
        } else {
            // 使用缓存数据
            if (!bannerItems.isEmpty() && banner != null && isAdded()) {
                // The cached path rebuilds the adapter and indicator as setupBanner does, but
                // reads bannerItems instead of a fresh list and also removes the library's default
                // indicator.
                try {
                    // 创建Banner适配器
                    BannerAdapter bannerAdapter = new BannerAdapter(requireActivity(), bannerItems);
                    banner.setAdapter(bannerAdapter);
                    
                    // 设置自定义指示器
                    HomeBannerIndicator customIndicator = new HomeBannerIndicator(requireContext());
                    customIndicator.setIndicatorCount(bannerItems.size());
                    
                    // 设置Banner属性
                    banner.setPageTransformer(new AlphaPageTransformer());
                    // Each slide stays for 3000 ms before auto-loop advances.
                    banner.setLoopTime(3000);
                    
                    // 确保Banner开启轮播
                    banner.isAutoLoop(true);
                    // 确保从第一个Banner开始显示
                    banner.setCurrentItem(0);
                    
                    // 移除默认指示器
                    banner.removeIndicator();
                    
                    // 延后处理自定义指示器
                    banner.post(new BannerPostAction(this, 5, customIndicator, bannerItems));
                } catch (Exception ignored) {}
            }
            
            // Each cached series is re-added in stored order after clearing, so repeated resumes
            // do not duplicate cards.
            if (!seriesCardItems.isEmpty() && seriesCardController != null && isAdded()) {
                seriesCardController.clearCards();
                for (SeriesCardListResponse series : seriesCardItems) {
                    seriesCardController.addSeriesCard(series);
                }
            }
        }
    }
    
    /**
     * Pull-to-refresh callback, registered in initViews through setOnRefreshListener(this). It
     * clears dataLoaded so loadHomeData fetches again, then schedules a task on the main looper
     * 5000 ms later.
     */
    @Override
    public final void acceptLayout(RefreshLayout layoutProvider) {
        // 数据重置
        dataLoaded = false;
        
        try {
            // 加载首页数据
            loadHomeData();
            
            // 五秒后关闭刷新头部动画
            new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable(layoutProvider, 18), 5000);
        } catch (Exception e) {
            // 确保在异常情况下也能关闭刷新动画
            ((SmartRefreshLayout) layoutProvider).finishRefresh(0, false, null);
        }
    }
    
    /**
     * 重置滚动区域的滚动监听并重新绑定标题栏
     */
    @Override
    public final void resetScrollBinding() {
        // Clearing the old listener before attaching the title bar keeps two scroll listeners from
        // driving it at the same time.
        if (titleBar != null && scrollContainer != null) {
            // 清除之前可能设置的滚动监听器
            scrollContainer.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) null);
            
            // 重新绑定标题栏与滚动视图
            titleBar.attachToScrollView(scrollContainer);
        }
    }
    
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment host adds the returned view to the container
        // itself.
        return inflater.inflate(R.layout.home_fragment_home, container, false);
    }
    
    /**
     * Binds the views, wires the listeners and the refresh layout, sets up the card controller and
     * starts the first series card load. Later steps rely on the earlier ones, so scrollContainer
     * and the marker must exist in the layout.
     */
    @Override
    public final void initViews(View rootView) {
        // 初始化滚动区域
        scrollContainer = rootView.findViewById(R.id.scroll_container);
        
        // 初始化固定标题栏视图
        titleBar = rootView.findViewById(R.id.title_bar);
        
        // 初始化Banner视图
        banner = rootView.findViewById(R.id.home_banner);
        
        // 初始化刷新布局
        refreshLayout = rootView.findViewById(R.id.refresh_layout);

        // 初始化区域视图
        seriesCardsMarker = rootView.findViewById(R.id.series_cards_container_marker);
        featureArea = rootView.findViewById(R.id.feature_area);
        
        // 初始化VIP提示框视图
        vipTipsLayout = rootView.findViewById(R.id.home_vip_tips);

        // 设置固定标题栏
        if (titleBar != null) {
            // 确保标题栏显示
            titleBar.setVisibility(View.VISIBLE);
            
            // 获取状态栏高度
            int statusBarHeight = 0;
            // The platform status_bar_height dimen is looked up by name; when it is not found the
            // id is 0 and the top margin stays 0.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
            
            // 设置标题栏的top margin为状态栏高度
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) titleBar.getLayoutParams();
            layoutParams.topMargin = statusBarHeight;
            titleBar.setLayoutParams(layoutParams);
            
            // 设置标题栏点击事件
            titleBar.setOnClickListener(new ClickAction(1));
            
            // 设置VIP按钮点击事件
            titleBar.getVipButtonImageView().setOnClickListener(new ActionClickListener(this, 3));
        }
        
        // 配置下拉刷新
        if (refreshLayout != null) {
            refreshLayout.setEnableRefresh(true);
            
            // 设置刷新监听器
            refreshLayout.setOnRefreshListener(this);
            
            // 配置刷新布局与标题栏的结合
            if (titleBar != null && scrollContainer != null) {
                // 将标题栏与滚动区域绑定，实现自动隐藏/显示
                titleBar.attachToScrollView(scrollContainer);
                
                // 确保内容区域可以下拉刷新
                try {
                    // 使用getView()替代rootView，确保Fragment已经attached到Activity
                    if (isAdded() && getView() != null) {
                        View contentLayout = getView().findViewById(R.id.scroll_content_container);
                        if (contentLayout != null) {
                            makeScrollableContentRefreshable(contentLayout);
                        }
                    }
                } catch (Exception e) {
                    // 尝试备用方案，获取scrollContainer的第一个子视图
                    try {
                        // The fallback assumes the scroll container's single child is a ViewGroup;
                        // a failed cast lands in the inner catch and is ignored.
                        ViewGroup contentLayout = (ViewGroup) scrollContainer.getChildAt(0);
                        if (contentLayout != null) {
                            makeScrollableContentRefreshable(contentLayout);
                        }
                    } catch (Exception ex) {
                    }
                }
            }
        }
        
        View aiDrawingView = rootView.findViewById(R.id.feature_ai_drawing);
        View img2VideoView = rootView.findViewById(R.id.feature_img2video);
        View text2VideoView = rootView.findViewById(R.id.feature_text2video);
        
        if (aiDrawingView != null) {
            // The numbers passed to HomeFragmentClickListener pick which action runs; each feature
            // entry gets its own number, and the VIP tips buttons later use 1 and 2.
            aiDrawingView.setOnClickListener(new HomeFragmentClickListener(this, 3)); // AI绘图
        }
        
        if (img2VideoView != null) {
            img2VideoView.setOnClickListener(new HomeFragmentClickListener(this, 4)); // 图生视频
        }
        
        if (text2VideoView != null) {
            text2VideoView.setOnClickListener(new HomeFragmentClickListener(this, 0)); // 文生视频
        }
        
        // 初始化并设置VIP提示框
        vipTipsLayout = rootView.findViewById(R.id.home_vip_tips);
        // The tips box starts hidden; only updateVipTips makes it visible after the config and VIP
        // checks.
        if (vipTipsLayout != null) {
            // 默认隐藏VIP提示框
            vipTipsLayout.setVisibility(View.GONE);
        }
        
        // 为内容区域中的所有Card添加点击监听器
        ViewGroup contentLayout = (ViewGroup) scrollContainer.getChildAt(0);
        // The index passed on is the child's position among all children, not among cards. For
        // example, a card that is the third child gets 2 even when it is the only card.
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            View child = contentLayout.getChildAt(i);
            if (child instanceof CardView) {
                final CardView cardView = (CardView) child;
                cardView.setOnClickListener(new ClickHandler(this, i, 1));
            }
        }
        
        // 初始化系列卡片管理器（以标记视图为锚点）
        if (seriesCardsMarker != null && seriesCardsMarker.getParent() instanceof ViewGroup) {
            seriesCardController = new CardHolder(requireContext(), seriesCardsMarker);
            // 设置回调
            seriesCardController.callback = new DelegatingCallbacks(this, 10);
        }
        
        // 自动获取系列卡片数据
        seriesCardController.clearCards();
        SeriesCardManager seriesCardManager = SeriesCardManager.getInstance(requireContext());
        // 清空缓存
        seriesCardItems.clear();
        // This starts the first card load while the fragment's views are being set up;
        // seriesCardItems is emptied first so the listener fills it with fresh results.
        seriesCardManager.loadAllSeriesCards(new SeriesCardListener(this));
    }
    
    /**
     * 更新VIP提示框显示状态和数字内容
     */
    public final void updateVipTips(boolean isVip) {
        // The box is shown only when the config allows tips and the user is not VIP; in every
        // other case it is hidden and the timer is stopped.
        if (VipTipsConfigLoader.shouldShowTips(requireContext()) && !isVip) {
            // 显示VIP提示框
            // 先停止旧的数字显示管理器
            if (vipCountdown != null) {
                vipCountdown.stopTimer();
            }
            
            // 初始化VIP开通提示框的数字显示
            View contentView = getView();
            
            // 释放旧的数字显示管理器，再创建新的
            if (vipCountdown != null) {
                // 停止计时器
                vipCountdown.stopTimer();
                vipCountdown.stopTimer();
                // 解绑引用
                vipCountdown.timeUpdateListener = null;
                // 释放动画器
                if (vipCountdown.animator != null) {
                    ((VipCenterDigitAnimator) vipCountdown.animator).release();
                    vipCountdown.animator = null;
                }
            }
            vipCountdown = new DigitDisplay();
            
            // 初始化数字显示（手动绑定视图）
            vipCountdown.minuteViews = new TextView[2];
            // Each array holds tens then ones, so index 0 is the tens digit and index 1 the ones
            // digit.
            vipCountdown.secondViews = new TextView[2];
            vipCountdown.millisecondViews = new TextView[2];
            
            // 手动绑定TextView视图
            vipCountdown.minuteViews[0] = contentView.findViewById(R.id.tv_minute_tens);
            vipCountdown.minuteViews[1] = contentView.findViewById(R.id.tv_minute_ones);
            vipCountdown.secondViews[0] = contentView.findViewById(R.id.tv_second_tens);
            vipCountdown.secondViews[1] = contentView.findViewById(R.id.tv_second_ones);
            vipCountdown.millisecondViews[0] = contentView.findViewById(R.id.tv_millisecond_tens);
            vipCountdown.millisecondViews[1] = contentView.findViewById(R.id.tv_millisecond_ones);
            vipCountdown.bonusTextView = (TextView) contentView.findViewById(R.id.tv_bonus_text);
            
            // 初始化动画管理器，传入布局根视图
            if (contentView.getContext() != null) {
                vipCountdown.animator = new VipCenterDigitAnimator(contentView.getContext());
                VipCenterDigitAnimator animator = (VipCenterDigitAnimator) vipCountdown.animator;
                // The animator receives the root view so it can find its own digit views inside
                // the tips layout.
                animator.setupViews(contentView);
            }
            
            // 设置初始状态为0:00.00
            vipCountdown.showTime(0, 0, 0);
            
            // 从配置文件加载奖励文字
            Context context = requireContext();
            if (vipCountdown.bonusTextView != null) {
                String bonusText = VipTipsConfigLoader.loadBonusText(context);
                ((TextView) vipCountdown.bonusTextView).setText(bonusText);
            }
            
            // 设置时间更新回调
            vipCountdown.timeUpdateListener = new MultiExtractorFactory(6);
            
            // 从配置文件加载倒计时时间
            long duration = VipTipsConfigLoader.loadCountdownDuration(requireContext());
            
            // 停止旧的计时
            vipCountdown.stopTimer();
            
            // 按倒计时时长设置初始显示
            long totalSeconds = duration / 1000L;
            // The sub-second part of the duration is dropped. For example, 90500 ms gives 90
            // seconds, which becomes 1 minute and 30 seconds, with 0 shown for milliseconds.
            int minutes = (int) (totalSeconds / 60);
            int seconds = (int) (totalSeconds % 60);
            int milliseconds = 0;
            
            // 直接调用animator的setTimeWithoutAnimation方法来设置初始值
            if (vipCountdown.animator != null) {
                // If the animator throws, the same values are written straight through showTime,
                // so the box never shows a stale time.
                try {
                    ((VipCenterDigitAnimator) vipCountdown.animator).setTimeWithoutAnimation(minutes, seconds, milliseconds);
                } catch (Exception e) {
                    // 如果直接设置失败，作为备选方案直接显示时间
                    vipCountdown.showTime(minutes, seconds, milliseconds);
                }
            } else {
                // 作为备选方案直接显示时间
                vipCountdown.showTime(minutes, seconds, milliseconds);
            }
            
            // 创建并启动倒计时计时器
            vipCountdown.countDownTimer = new DigitCountdownTimer(vipCountdown, duration).start();
            
            ImageView vipActionButton = vipTipsLayout.findViewById(R.id.vip_action_button);
            if (vipActionButton != null) {
                vipActionButton.setOnClickListener(new HomeFragmentClickListener(this, 1)); // VIP开通按钮
            }
            
            // The close button is looked up from the fragment root, while the action button is
            // looked up inside the tips layout.
            View closeButtonContainer = getView().findViewById(R.id.close_button_container);
            if (closeButtonContainer != null) {
                closeButtonContainer.setOnClickListener(new HomeFragmentClickListener(this, 2)); // 关闭按钮
            }
            
            // 调整VIP提示框的bottom margin，确保显示在导航上方
            adjustVipTipsMargin();
            vipTipsLayout.setVisibility(View.VISIBLE);
        } else {
            // 隐藏VIP提示框
            vipTipsLayout.setVisibility(View.GONE);
            
            // 停止数字显示管理器计时，避免资源消耗
            if (vipCountdown != null) {
                // Stopping the timer here keeps it from ticking while the box is hidden.
                vipCountdown.stopTimer();
            }
        }
    }
    
    /**
     * 初始化Banner视图
     * 功能包括：
     * - 缓存Banner数据
     * - 创建Banner适配器并设置给Banner
     * - 设置Banner属性（页面转换效果、轮播时间等）
     * - 设置Banner指示器的指示点数
     */
    public final void setupBanner(List<HomeBannerBean> bannerList) {
        
        // 首先检查banner视图和Fragment状态
        if (banner == null) {
            // Both guards return silently, so neither the cache nor the carousel changes when the
            // view is missing or the fragment is detached.
            return;
        }
        
        if (!isAdded()) {
            return;
        }
        
        // 缓存Banner数据
        bannerItems.clear();
        bannerItems.addAll(bannerList);
        
        // 创建Banner适配器
        // 传递Fragment的Activity作为生命周期管理者
        BannerAdapter bannerAdapter = new BannerAdapter(requireActivity(), bannerList);
        banner.setAdapter(bannerAdapter);
        
        // 设置自定义指示器
        HomeBannerIndicator customIndicator = new HomeBannerIndicator(requireContext());
        // The indicator is built off-screen with one dot per banner. For example, 4 banners give 4
        // dots.
        customIndicator.setIndicatorCount(bannerList.size());
        

        // 设置Banner属性
        banner.setPageTransformer(new AlphaPageTransformer());
        banner.setLoopTime(3000);
        
        // 确保Banner开启轮播
        banner.isAutoLoop(true);
        // 确保从第一个Banner开始显示
        banner.setCurrentItem(0);
        
        // 延后处理自定义指示器
        banner.post(new BannerPostAction(this, 4, customIndicator, bannerList));
    }
    
    /**
     * 检查VIP提示框状态
     */
    public final void checkVipTipsState() {
        // 确保vipTipsLayout已经初始化
        if (vipTipsLayout == null) {
            // Returning early lets this method be called before initViews without error.
            return;
        }
        
        // 检查用户登录状态
        UserPreferences userPreferences = new UserPreferences(requireContext());
        if (userPreferences.isLoggedIn()) {
            // 已登录用户，检查VIP状态
            if (!TextUtils.isEmpty(userPreferences.getUserId())) {
                // Long.parseLong throws NumberFormatException if the stored id is not numeric. The
                // response goes to VipStatusCallback with mode 1.
                NetworkManager.getIns().createService(AuthApi.class)
                        .getUserInfo(Long.parseLong(userPreferences.getUserId()))
                        .enqueue(new VipStatusCallback(this, 1));
            } else {
                // 用户ID为空，隐藏VIP提示框
                updateVipTips(true);
            }
        } else {
            // 未登录用户，隐藏VIP提示框
            updateVipTips(true);
        }
    }
    
    @Override
    public final void onResume() {
        super.onResume();
        // Paused is cleared after the super call and set again in onPause, so the flag follows the
        // visible lifecycle.
        setPaused(false);
        
        // 重新加载标题栏背景透明度
        if (titleBar != null) {
            // The title bar's alpha is reloaded on each resume because the scroll position may
            // have changed while the fragment was away.
            titleBar.reloadBackgroundAlpha();
        }
        
        // 确保系统状态栏透明
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) getActivity();
            baseActivity.setupTransparentStatusBar();
            
            // 添加窗口焦点变化监听器
            windowFocusListener = new FragmentWindowFocusListener(this);
            getActivity().getWindow().getDecorView().getViewTreeObserver().addOnWindowFocusChangeListener(windowFocusListener);
        }
        
        // 检查用户登录状态
        UserPreferences up = new UserPreferences(requireContext());
        if (up.isLoggedIn()) {
            // 已登录，使用缓存中的userid来获取VIP状态
            String userid = up.getUserId();
            // The VIP status request uses mode 0, unlike checkVipTipsState; without an id the VIP
            // button is shown.
            if (!TextUtils.isEmpty(userid)) {
                NetworkManager.getIns().createService(AuthApi.class)
                        .getUserInfo(Long.parseLong(userid))
                        .enqueue(new VipStatusCallback(this, 0));
            } else {
                // 用户ID为空，确保VIP按钮显示
                titleBar.showHideVipBtn(true, 0);
            }
        } else {
            // 未登录，确保VIP按钮显示
            titleBar.showHideVipBtn(true, 0);
        }
        
        // When no guide is pending, the deferred action runs after the next global layout, or 800
        // ms later on the main looper if there is no view yet.
        if (!vipGuidePending) {
            FragmentDeferredAction deferredAction = new FragmentDeferredAction(this, 2);
            
            // 检查vipGuidePending状态
            if (vipGuidePending) {
                deferredAction.run();
            } else {
                // 检查是否可以直接执行，否则监听布局完成
                if (getView() != null) {
                    // 使用ViewTreeObserver监听布局完成
                    getView().getViewTreeObserver().addOnGlobalLayoutListener(new ContentLayoutListener(2, this, deferredAction));
                } else {
                    // 作为最后的备选方案，使用延迟
                    new Handler(Looper.getMainLooper()).postDelayed(new MultiTypeTask(11, this, deferredAction), 800);
                }
            }
        } else {
            // 检查用户是否已经看过VIP引导
            PreferenceManager vipGuidePrefs = new PreferenceManager(requireContext(), "vip_guide_prefs");
            boolean hasShownVipGuideBefore = vipGuidePrefs.getBoolean("has_shown_vip_guide", false);
            
            if (!hasShownVipGuideBefore) {
                // 使用公共方法处理VIP引导
                runAfterVipGuide(new FragmentDeferredAction(this, 3));
            } else {
                // 已经看过引导，直接检查VIP状态
                checkVipTipsState();
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Paused is set right after super.onPause, before the listener and timer are cleaned up.
        setPaused(true);
        // 移除窗口焦点变化监听器
        if (windowFocusListener != null && getActivity() != null) {
            // The removal uses the same listener instance that was registered in onResume, and the
            // field is then cleared so a second pause skips the call.
            getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnWindowFocusChangeListener(windowFocusListener);
        }
        windowFocusListener = null;
        // 暂停VIP提示框的数字显示计时
        if (vipCountdown != null) {
            // The countdown is only stopped here; updateVipTips builds a new display the next time
            // the box is shown.
            vipCountdown.stopTimer();
        }
    }
    
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // 停止VIP开通提示框的数字显示计时
        if (vipCountdown != null) {
            // This teardown follows the same order as the one in updateVipTips, so the animator is
            // released once and the display reference is dropped.
            vipCountdown.stopTimer();
            // 解绑引用
            vipCountdown.timeUpdateListener = null;
            // 释放动画器
            if (vipCountdown.animator != null) {
                ((VipCenterDigitAnimator) vipCountdown.animator).release();
                vipCountdown.animator = null;
            }
            // 置空引用，帮助GC回收
            vipCountdown = null;
        }
    }
    
    /**
     * 调整VIP提示框的bottom margin
     * 确保在不同底部导航模式下显示在导航上方
     */
    public final void adjustVipTipsMargin() {
        // Returning early makes this safe to call before initViews has found the tips layout.
        if (vipTipsLayout == null) {
            return;
        }
        
        // 获取底部导航高度
        int navigationHeight = NavigationBarUtils.getBottomInsetHeight();
        
        // 获取底部tab栏高度
        int tabBarHeight = getResources().getDimensionPixelSize(R.dimen.tab_bar_height);
        
        // 设置额外的间距，确保显示在导航上方
        int extraMargin = ImageUtils.dpToPx(8); // 额外的8dp边距
        int defaultMargin = ImageUtils.dpToPx(16); // 默认的16dp边距
        
        // 计算总的bottom margin
        int bottomMargin;
        // For example, a 126 px inset, a 168 px tab bar and a 24 px extra margin give 318 px. With
        // no inset the result is 192 px. defaultMargin is not used in either case.
        if (navigationHeight > 0) {
            // 存在底部导航高度：需要考虑导航高度
            bottomMargin = navigationHeight + tabBarHeight + extraMargin;
        } else {
            // 无底部导航高度：只考虑tab栏高度
            bottomMargin = tabBarHeight + extraMargin;
        }
        
        // 应用到VIP提示框的布局参数
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) vipTipsLayout.getLayoutParams();
        // The cast needs the tips box's parent to supply MarginLayoutParams.
        layoutParams.bottomMargin = bottomMargin;
        vipTipsLayout.setLayoutParams(layoutParams);
    }
    
    // 显示更新说明对话框，并传递各个回调
    public final void showUpdateNotes(FragmentDeferredAction deferredAction) {
        // 确保Fragment已经添加到Activity
        if (!isAdded() || getActivity() == null) {
            // 确保deferredAction被调用，继续后续流程
            deferredAction.run();
            return;
        }
        
        String[] notes = {
            "全新界面设计，体验升级：优化了整个应用的界面布局和交互体验，提升了用户体验。",
            "优化AI绘画引擎，提升生成质量：我们对AI绘画引擎进行了深入优化，提高了生成绘画的质量和速度。",
            "新增更多创意模板和风格：我们添加了更多的创意模板和风格，帮助您快速入门和绘制绘画。",
            "修复已知问题，提升应用稳定性：我们修复了已知的问题，提高了应用的稳定性和可靠性。",
            "优化应用性能，提升处理速度：我们对应用的性能进行了优化，提高了处理速度和响应速度。",
            "新增更多灵感内容，激发您的创意：我们添加了更多的灵感内容，帮助您激发自己的创意和灵感。",
            "优化分享功能，支持更多分享平台：我们对分享功能进行了优化，支持了更多的分享平台和方式。",
            "修复已知BUG，提高应用可靠性：我们修复了已知的BUG，提高了应用的可靠性和稳定性。",
            "优化应用的可扩展性和灵活性：我们对应用的架构和设计进行了优化，提高了应用的可扩展性和灵活性。",
            "优化应用的可维护性和可读性：我们对应用的代码进行了优化，提高了应用的可维护性和可读性。"
        };
        
        // 展示更新说明对话框
        String versionName = "v2.0.0";
        
        // 设置标志位
        vipGuidePending = true;
        
        // Both the dialog callbacks wrap the same deferred action, so the chain continues through
        // whichever callback the dialog fires.
        UpdateDialogUtils.showUpdateDialog(getActivity(), versionName, notes, false, new DelegatingCallbacks(deferredAction, 11), new CallbackDispatcher(14, this, deferredAction));
    }
     
    /**
     * 公共方法，用于处理VIP引导相关逻辑
     */
    public final void runAfterVipGuide(Runnable afterAction) {
        // 检查用户是否已经看过VIP引导
        PreferenceManager vipGuidePrefs = new PreferenceManager(requireContext(), "vip_guide_prefs");
        boolean hasShownVipGuideBefore = vipGuidePrefs.getBoolean("has_shown_vip_guide", false);
        
        if (!hasShownVipGuideBefore) {
            // When a view exists, the action waits for the next global layout; otherwise it runs
            // after an 800 ms delay on the main looper.
            if (getView() != null) {
                // 使用ViewTreeObserver监听布局完成，确保在UI已准备好后执行
                getView().getViewTreeObserver().addOnGlobalLayoutListener(new ContentLayoutListener(1, this, afterAction));
            } else {
                // 作为最后的备选方案，延迟800ms
                new Handler(Looper.getMainLooper()).postDelayed(new MultiTypeTask(10, this, afterAction), 800);
            }
        } else {
            // 已经看过引导，执行下一步操作
            afterAction.run();
        }
    }
    
    // 显示VIP开启引导对话框
    public final void showVipGuideDialog(Runnable afterAction) {
        // 确保Fragment已经添加到Activity
        if (!isAdded() || getActivity() == null) {
            // 确保afterAction被调用，继续后续流程
            afterAction.run();
            return;
        }
        
        // 创建并显示VIP开启引导对话框
        HomeVipGuideDialog vipGuideDialog = HomeVipGuideDialog.newInstance(getActivity());
        // The listener holds afterAction so the flow can go on once the user acts on the dialog.
        vipGuideDialog.setDialogActionListener(new VipGuideActionListener(this, afterAction));
        vipGuideDialog.show();
    }
}
