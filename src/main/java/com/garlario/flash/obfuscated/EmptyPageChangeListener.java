/*
 * Satisfies ViewPager's page-change listener with empty bodies, so scrolls, scroll-state changes
 * and selections are received and ignored.
 */
package com.garlario.flash.obfuscated;

import androidx.viewpager.widget.ViewPager;

public final class EmptyPageChangeListener implements ViewPager.OnPageChangeListener {

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
    }
}
