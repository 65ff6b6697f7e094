/*
 * Starts app payments. Alipay orders are paid through the Alipay SDK's PayTask, and the outcome is
 * posted as an integer on the payStatus LiveDataBus channel. WeChat payments are sent as a PayReq
 * through the API held by TripartiteManager.
 */
package com.garlario.flash.util;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.garlario.flash.manager.TripartiteManager;
import com.garlario.flash.obfuscated.MultiTypeTask;
import com.garlario.flash.obfuscated.Preconditions;
import com.garlario.flash.utils.livedatas.LiveDataBus;

import java.util.Map;

public final class PaymentUtil {
    public static final PaymentUtil INSTANCE = new PaymentUtil();

    private PaymentUtil() {}

    /**
     * Runs the blocking payV2 call on the calling thread, so this must not be called from the main
     * thread.
     */
    public static void startPayment(Activity activity, String orderInfo) {
        alipayDealUrl$lambda$0(activity, orderInfo);
    }

    private static final void alipayDealUrl$lambda$0(Activity activity, String str) {
        Map<String,String> result = new PayTask(activity).payV2(str, true);

        Object obj = result.get("resultStatus");
        // A resultStatus of "6001" posts -1, "9000" posts 1, and any other value posts 0.
        // postValue lets observers receive the result on the main thread.
        if (Preconditions.areEqual((String) obj, "6001")) {
            LiveDataBus.get().with("payStatus").postValue(-1);
            return;
        } else {
            if (Preconditions.areEqual((String) obj, "9000")) {
                LiveDataBus.get().with("payStatus").postValue(1);
                return;
            }
            LiveDataBus.get().with("payStatus").postValue(0);
        }
    }

    public final void alipayDealUrl(String orderData, Activity activity) {
        Preconditions.checkNotNullParameter(orderData, "orderData");
        Preconditions.checkNotNullParameter(activity, "activity");
        
        // Both arguments are checked before a new thread starts with a task built from the
        // activity and the order data, so this method returns at once.
        new Thread(new MultiTypeTask(18, activity, orderData)).start();
    }

    public final void weChatPay(String partnerId, String prepayId, String packageValue, String nonceStr, String timeStamp, String sign) {
        Preconditions.checkNotNullParameter(partnerId, "partnerId");
        Preconditions.checkNotNullParameter(prepayId, "prepayId");
        Preconditions.checkNotNullParameter(packageValue, "packageValue");
        Preconditions.checkNotNullParameter(nonceStr, "nonceStr");
        Preconditions.checkNotNullParameter(timeStamp, "timeStamp");
        Preconditions.checkNotNullParameter(sign, "sign");
        
        // The request fields are copied straight from the arguments. The result of sendReq is not
        // returned to the caller.
        PayReq request = new PayReq();
        request.appId = "YOUR_WECHAT_APP_ID";
        request.partnerId = partnerId;
        request.prepayId = prepayId;
        request.packageValue = packageValue;
        request.nonceStr = nonceStr;
        request.timeStamp = timeStamp;
        request.sign = sign;
        TripartiteManager.Companion.getInstance().getApi().sendReq(request);
    }
}
