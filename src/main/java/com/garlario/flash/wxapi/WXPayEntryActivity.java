package com.garlario.flash.wxapi;

import com.garlario.flash.manager.TripartiteManager;
import com.garlario.flash.utils.livedatas.LiveDataBus;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * WeChat Pay calls this activity back with the payment result (sent through TripartiteManager's
 * API by PaymentUtil.weChatPay). It posts "payStatus" as PaymentUtil does for Alipay: 1 paid, -1
 * cancelled, 0 failed.
 */
public class WXPayEntryActivity extends WXCallbackActivity {

    @Override
    protected IWXAPI api() {
        return TripartiteManager.Companion.getInstance().getApi();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            int status = resp.errCode == BaseResp.ErrCode.ERR_OK ? 1 : resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? -1 : 0;
            LiveDataBus.get().with("payStatus").postValue(status);
        }
        finish();
    }
}
