/*
 * Hosts a creation-list fragment and configures it from startup options in the intent: the tab to
 * select, a creator category, and a toolbar flag. onCreate reads the extras and swaps the fragment
 * into its container. Each onStart then applies the tab and the category filter once the fragment
 * is added, and schedules a delayed task. onWindowFocusChanged pads the fragment's bottom toolbar
 * by the navigation bar height. Back first leaves the fragment's manage mode before it lets the
 * page close.
 */
package com.garlario.flash.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.garlario.flash.R;
import com.garlario.flash.obfuscated.CreationFragment;
import com.garlario.flash.obfuscated.DelayedTabRunnable;
import com.garlario.flash.utils.NavigationBarUtils;

/**
 * 我的创作页面Activity
 */
public class CreationRecordActivity extends BaseActivity {

    public static final int DEFAULT_INDEX = 0;
    public CreationFragment recordFragment;
    public View overlayView;
    public int initialTab = DEFAULT_INDEX;
    /**
     * -1 is the default category; onStart accepts only -1, 0 or 1.
     */
    public int initialCategory = -1;
    public boolean alwaysShowToolbar = false; // 是否始终显示底部工具栏

    /**
     * While manage mode is on, back is consumed and super is skipped, so the page stays open. When
     * the overlay exists, a DelayedTabRunnable with index 0 is posted on the main Looper with no
     * delay, so it runs after the current message finishes.
     */
    @Override
    public final void onBackPressed() {
        // 如果在管理模式，退出管理模式
        if (recordFragment != null && recordFragment.manageMode) {
            recordFragment.exitManageMode(false);
            if (overlayView != null) {
                new Handler(Looper.getMainLooper()).postDelayed(new DelayedTabRunnable(this, DEFAULT_INDEX), 0);
            }
            return;
        }

        // 如果不在管理模式，正常处理返回键
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.creation_record_activity);

        // 获取传递的参数
        if (getIntent() != null) {
            // When an extra is missing, tab 0, category -1 and toolbar flag false apply.
            initialTab = getIntent().getIntExtra("initial_tab", DEFAULT_INDEX);
            initialCategory = getIntent().getIntExtra("initial_category", -1);
            alwaysShowToolbar = getIntent().getBooleanExtra("always_show_toolbar", false);
        }

        // 设置标题
        initTitleBar("我的创作", true, false);

        // 设置状态栏
        setStatusBarColor(Color.TRANSPARENT);

        // 添加Fragment
        recordFragment = new CreationFragment();
        // replace removes any fragment already in the container. commit is asynchronous, so the
        // fragment is added only when pending transactions run.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.creation_container, recordFragment);
        transaction.commit();
    }

    @Override
    public final void onStart() {
        super.onStart();

        // 设置Fragment的选中Tab类别
        if (recordFragment != null && recordFragment.isAdded()) {
            recordFragment.selectTab(initialTab);
            // 设置创建者类型筛选
            int category = initialCategory;
            // A category outside this range skips the filter and the reload; the default of -1
            // always passes.
            if (category >= -1 && category <= 1) {
                recordFragment.creatorTypeFilter = category;
                recordFragment.updateTabBackgrounds();
                recordFragment.loadCreations();
            }

            Handler activityHandler = new Handler(Looper.getMainLooper());
            // DelayedTabRunnable with index 1 runs 100 ms later on the main thread, after the
            // calls above.
            activityHandler.postDelayed(new DelayedTabRunnable(this, 1), 100);
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && recordFragment != null && recordFragment.isAdded()) {
            // 更新底部工具栏容器的padding，避免遮挡导航栏
            if (recordFragment.bottomToolbarContainer != null) {
                // Bottom padding is set to the navigation bar height while the other three sides
                // are kept. requestLayout then re-measures the container, and only a visible
                // toolbar also gets updateBottomPadding(true).
                int navigationBarHeight = NavigationBarUtils.getNavigationBarHeight(recordFragment.requireActivity());
                recordFragment.bottomToolbarContainer.setPadding(
                        recordFragment.bottomToolbarContainer.getPaddingLeft(),
                        recordFragment.bottomToolbarContainer.getPaddingTop(),
                        recordFragment.bottomToolbarContainer.getPaddingRight(),
                        navigationBarHeight
                );
                recordFragment.bottomToolbarContainer.requestLayout();
                
                if (recordFragment.bottomToolbarContainer.getVisibility() == View.VISIBLE) {
                    recordFragment.updateBottomPadding(true);
                }
            }
        }
    }

}
