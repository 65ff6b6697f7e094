/*
 * Turns a JSON array of strategy beans into GuideModel entries appended to the given list and
 * hands that list to the guide activity's adapter; null or empty JSON leaves both untouched.
 */
package com.garlario.flash.ui.activity;

import android.text.TextUtils;

import com.garlario.flash.manager.netroom.NetRoomManager;
import com.garlario.flash.model.GuideModel;
import com.garlario.flash.model.common.StrategyBean;
import com.garlario.flash.utils.JsonParseUtil;

import java.util.ArrayList;
import java.util.Iterator;

public final class GuideDataCallback implements NetRoomManager.FetchCallback {

    public final GuideActivity guideActivity;
    public final ArrayList guideList;

    public GuideDataCallback(GuideActivity activity, ArrayList targetList) {
        this.guideActivity = activity;
        this.guideList = targetList;
    }

    @Override
    public final void dataBack(String json) {
        if (!TextUtils.isEmpty(json)) {
            GuideActivity$2 typeToken = new GuideActivity$2();
            Iterator iterator = JsonParseUtil.parseArray(json, typeToken).iterator();

            while (iterator.hasNext()) {
                StrategyBean bean = (StrategyBean) iterator.next();
                guideList.add(new GuideModel(bean.getUrl(), bean.getDescription(), "https://picsum.photos/800/450"));
                // The adapter is pointed at the same growing list and refreshed once per parsed
                // bean, so an empty array triggers no refresh.
                guideActivity.guideAdapter.items = guideList;
                guideActivity.guideAdapter.notifyDataSetChanged();
            }
        }
    }
}
