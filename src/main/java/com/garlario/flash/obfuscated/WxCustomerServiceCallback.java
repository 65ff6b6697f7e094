/*
 * A Retrofit callback that opens a customer-service chat from a server response. When the response
 * succeeds and the installed app's supported API level meets the threshold, it builds a
 * WXOpenCustomerServiceChat request. The request takes its url from the body's "url" key and is
 * sent through TripartiteManager's shared API. Failures are ignored.
 */
package com.garlario.flash.obfuscated;

import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.garlario.flash.manager.TripartiteManager;
import com.garlario.flash.utils.JsonParseUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class WxCustomerServiceCallback implements Callback {
    @Override
    public void onFailure(Call call, Throwable th) {
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Returns early on an unsuccessful HTTP status or a lower API level, so no request is
        // sent.
        if (!response.isSuccessful() || TripartiteManager.Companion.getInstance().getApi().getWXAppSupportAPI() < 671090490) {
            return;
        }
        WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
        req.corpId = "YOUR_CORP_ID";
        req.url = JsonParseUtil.getStringParamByKey(response.body(), "url");
        TripartiteManager.Companion.getInstance().getApi().sendReq(req);
    }
}
