package com.garlario.flash.wxapi;

import com.garlario.flash.auth.UserAuthManager;
import com.garlario.flash.auth.WeChatAuthManager;
import com.garlario.flash.obfuscated.SecurityHolder;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * WeChat calls this activity back with the result of a SendAuth request. The auth code goes to
 * UserAuthManager.loginWithWeChatCode, which logs in at the server and opens MainActivity; a
 * cancel or failure is reported to the callback registered on WeChatAuthManager.
 */
public class WXEntryActivity extends WXCallbackActivity {

    @Override
    protected IWXAPI api() {
        return WeChatAuthManager.getInstance(this).getWXApi();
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
