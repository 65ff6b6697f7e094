/*
 * Receives the result of loading series cards for a HomeFragment. Failures show a prefixed
 * message, and each success is added to the static card list and to the fragment's card
 * controller. Both paths do nothing once the fragment is no longer added.
 */
package com.garlario.flash.obfuscated;

import com.garlario.flash.manager.SeriesCardManager;
import com.garlario.flash.model.series.SeriesCardListResponse;
import com.garlario.flash.ui.fragment.HomeFragment;

public final class SeriesCardListener implements SeriesCardManager.SeriesCardCallback {
    public final HomeFragment fragment;

    public SeriesCardListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final void onError(String errorMessage) {
        HomeFragment homeFragment = this.fragment;
        // Results that arrive after the fragment is detached are dropped without any message.
        if (homeFragment.isAdded()) {
            homeFragment.showMessage("加载系列卡片失败: " + errorMessage);
        }
    }

    @Override
    public final void onSuccess(SeriesCardListResponse seriesCardResponse) {
        HomeFragment homeFragment = this.fragment;
        if (homeFragment.isAdded()) {
            // The list is static, so the card stays in it after this fragment goes; the controller
            // receives the same object.
            HomeFragment.seriesCardItems.add(seriesCardResponse);
            homeFragment.seriesCardController.addSeriesCard(seriesCardResponse);
            seriesCardResponse.getSectionTitle();
            seriesCardResponse.getType();
        }
    }
}
