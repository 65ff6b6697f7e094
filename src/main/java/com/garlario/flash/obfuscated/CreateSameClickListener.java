package com.garlario.flash.obfuscated;

import android.view.View;

import com.garlario.flash.network.api.AIDataApi;
import com.garlario.flash.network.base.NetworkManager;
import com.garlario.flash.network.base.RequestBodyFactory;
import com.garlario.flash.ui.activity.TemplateExplorerActivity;
import com.garlario.flash.utils.JsonParseUtil;
import com.garlario.flash.utils.LoginStatusCheckUtil;

import java.util.HashMap;

/**
 * "创作同款" on the template screen (behind the login gate): posts user/createSame with the
 * template's id and its points; TemplateDetailCallback(mode 1) opens the records on success.
 */
public final class CreateSameClickListener implements View.OnClickListener {
    public final TemplateExplorerActivity activity;

    public CreateSameClickListener(TemplateExplorerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!LoginStatusCheckUtil.isLogin(activity)) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("creatorTemplateId", activity.templateId);
        // transitionDuration holds the template's points (TemplateDetailCallback).
        map.put("points", activity.transitionDuration);
        activity.loadingDialog.showLoading();
        NetworkManager.getIns().createService(AIDataApi.class)
                .createSame(new RequestBodyFactory().createRequestBody(JsonParseUtil.toJSONString(map)))
                .enqueue(new TemplateDetailCallback(activity, 1));
    }
}
