/*
 * Turns a finished recharge choice into an open-package request. It shows the activity's loading
 * dialog and gathers the stored user id plus the four callback arguments into a map. The map is
 * sent as a JSON body to PayDataApi.openPackage. The reply goes to an ActivityStateHelper built
 * with this listener and mode 8.
 */
package com.garlario.flash.obfuscated;

import com.garlario.flash.network.api.PayDataApi;
import com.garlario.flash.network.base.NetworkManager;
import com.garlario.flash.network.base.RequestBodyFactory;
import com.garlario.flash.ui.activity.CreationValueActivity;
import com.garlario.flash.util.preferences.UserPreferences;
import com.garlario.flash.utils.JsonParseUtil;
import com.garlario.flash.utils.RechargeUtils;

import java.util.HashMap;

public final class PayPackageRechargeListener implements RechargeUtils.OnRechargeListener {
    public final CreationValueActivity activity;

    public PayPackageRechargeListener(CreationValueActivity creationValueActivity) {
        this.activity = creationValueActivity;
    }

    @Override
    public final void onRechargeComplete(String packageName, String payAmount, int packagePoints, int payType) {
        CreationValueActivity activity = this.activity;
        // The loading dialog is shown before the request is queued.
        activity.loadingDialog.showLoading();
        UserPreferences preferences = new UserPreferences(activity.getBaseContext());
        HashMap<String, Object> map = new HashMap<>(5);
        // userId comes from stored preferences rather than from the recharge event. The other four
        // fields are the callback arguments, passed unchanged.
        map.put("userId", preferences.getUserId());
        map.put("payType", payType);
        map.put("packageName", packageName);
        map.put("payAmount", payAmount);
        map.put("packagePoints", packagePoints);
        // The map is serialized to JSON and wrapped as the request body. The request is queued
        // asynchronously, so this method returns before any reply.
        NetworkManager.getIns().createService(PayDataApi.class)
                .openPackage(new RequestBodyFactory().createRequestBody(JsonParseUtil.toJSONString(map)))
                .enqueue(new ActivityStateHelper(this, 8));
    }
}
