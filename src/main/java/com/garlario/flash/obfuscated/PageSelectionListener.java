package com.garlario.flash.obfuscated;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps the inspiration tab row on the shown page: highlights its tab, scrolls the row to centre
 * it and slides the indicator under it.
 */
public final class PageSelectionListener implements ViewPager.OnPageChangeListener {
    public final InspirationFragment fragment;

    public PageSelectionListener(InspirationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        InspirationFragment f = fragment;
        f.highlightTab(position);
        if (position < 0 || position >= f.navItems.size()) {
            return;
        }
        f.categoryScrollView.smoothScrollTo(f.getScrollPositionFor(position), 0);
        if (f.customIndicator != null) {
            f.customIndicator.animate().x(f.calculateIndicatorX((TextView) f.navItems.get(position))).setDuration(200).start();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
