package com.garlario.flash.obfuscated;

import android.view.View;

import com.garlario.flash.model.common.BgmBean;

import java.util.List;

/**
 * Shows a loaded music list in the picker's adapter.
 */
public final class BgmListPresenter {
    public final BgmAdapter adapter;

    public BgmListPresenter(BgmAdapter adapter) {
        this.adapter = adapter;
    }

    public void showBgmList(List<BgmBean> list, View anchorView) {
        BgmAdapter.musicList.clear();
        BgmAdapter.musicList.addAll(list);
        adapter.notifyDataSetChanged();
        anchorView.setVisibility(View.VISIBLE);
    }
}
