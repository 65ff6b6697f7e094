package com.garlario.flash.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garlario.flash.auth.UserAuthManager;
import com.garlario.flash.auth.WeChatAuthManager;
import com.garlario.flash.obfuscated.SecurityHolder;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat calls this activity back with the result of a SendAuth request. The auth code goes to
 * UserAuthManager.loginWithWeChatCode, which logs in at the server and opens MainActivity; a
 * cancel or failure is reported to the callback registered on WeChatAuthManager.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        // An intent the SDK does not recognise as WeChat's answer closes the screen at once.
        if (!WeChatAuthManager.getInstance(this).getWXApi().handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            WeChatAuthManager weChatAuthManager = WeChatAuthManager.getInstance(this);
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                UserAuthManager.getInstance(getApplicationContext(), SecurityHolder.getInstance(this))
                        .loginWithWeChatCode(((SendAuth.Resp) resp).code);
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                weChatAuthManager.handleAuthCancel();
            } else {
                weChatAuthManager.handleAuthFailure(resp.errStr);
            }
        }
        finish();
    }
}
