/*
 * Keeps MainActivity's bottom navigation and title bar in step with the ViewPager2 page the user
 * lands on. The selected page index is passed unchanged to both, so page positions and navigation
 * item positions must line up.
 */
package com.garlario.flash.obfuscated;

import androidx.viewpager2.widget.ViewPager2;

import com.garlario.flash.ui.activity.MainActivity;

/**
 * ViewPager页面切换监听回调类，处理页面切换事件
 */
public final class MainPageChangeCallback extends ViewPager2.OnPageChangeCallback {
    /** MainActivity引用 */
    public final MainActivity activity;

    /**
     * 构造函数
     * @param activity MainActivity实例
     */
    public MainPageChangeCallback(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * 页面选中事件，当页面切换完成时调用
     * @param position 选中的页面位置
     */
    @Override
    public void onPageSelected(int position) {
        // 同步更新底部导航选中状态
        activity.bottomNavigation.setSelectedItem(position);
        // 更新标题栏
        activity.updateTitleBar(position);
    }
}
