/*
 * Takes a fetched response string, parses it as a JSON array of BgmBean and hands the list, with
 * the stored anchor view, to the presenter.
 */
package com.garlario.flash.ui.music;

import android.text.TextUtils;
import android.view.View;

import com.garlario.flash.manager.netroom.NetRoomManager;
import com.garlario.flash.obfuscated.BgmListPresenter;
import com.garlario.flash.utils.JsonParseUtil;

public final class MusicDataCallback implements NetRoomManager.FetchCallback {
    public final BgmListPresenter presenter;
    public final View anchorView;

    public MusicDataCallback(BgmListPresenter presenter, View anchorView) {
        this.presenter = presenter;
        this.anchorView = anchorView;
    }

    @Override
    public final void dataBack(String responseData) {
        // Throws NullPointerException here if presenter is null, before the response is checked.
        presenter.getClass();
        // A null or empty response returns without calling the presenter, so no list is shown.
        if (!TextUtils.isEmpty(responseData)) {
            presenter.showBgmList(JsonParseUtil.parseArray(responseData, new BgmListTypeToken()), anchorView);
        }
    }
}
