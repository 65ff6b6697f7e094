package com.garlario.flash.obfuscated;

import com.garlario.flash.model.banner.HomeBannerBean;
import com.garlario.flash.ui.fragment.HomeFragment;
import com.garlario.flash.view.HomeBannerIndicator;

import java.util.List;

/**
 * Posted to the home banner once its adapter is set: attaches the custom indicator and gives it
 * one dot per banner item. Kind 4 follows a fresh load, kind 5 a rebuild from the cache (after
 * the default indicator was removed); both do the same.
 */
public final class BannerPostAction implements Runnable {
    public final HomeFragment fragment;
    public final int kind;
    public final HomeBannerIndicator indicator;
    public final List<HomeBannerBean> items;

    public BannerPostAction(HomeFragment fragment, int kind, HomeBannerIndicator indicator, List<HomeBannerBean> items) {
        this.fragment = fragment;
        this.kind = kind;
        this.indicator = indicator;
        this.items = items;
    }

    @Override
    public void run() {
        if (fragment.banner == null || !fragment.isAdded()) {
            return;
        }
        fragment.banner.setIndicator(indicator, true);
        HomeFragment.setIndicatorCountRecursive(fragment.banner, items.size());
    }
}
