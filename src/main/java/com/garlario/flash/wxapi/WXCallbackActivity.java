package com.garlario.flash.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * The part WeChat's two callback activities share: each intent, on create and on a new intent,
 * goes to the SDK, which answers through onResp; an intent the SDK does not recognise as WeChat's
 * answer closes the screen at once.
 */
public abstract class WXCallbackActivity extends Activity implements IWXAPIEventHandler {

    /** The WeChat API that sent the request this activity answers. */
    protected abstract IWXAPI api();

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
        if (!api().handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }
}
