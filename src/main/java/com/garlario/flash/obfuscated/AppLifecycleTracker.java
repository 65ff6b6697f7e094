package com.garlario.flash.obfuscated;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.TextView;

import com.garlario.flash.FlashDreamApplication;
import com.garlario.flash.model.auth.UserBean;
import com.garlario.flash.network.api.AuthApi;
import com.garlario.flash.network.base.NetworkManager;
import com.garlario.flash.util.preferences.UserPreferences;

import java.util.Timer;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Two roles, picked by kind. The order-status callback: 19 for a VIP order (VipCenterActivity),
 * 10 for a points recharge (CreationValueActivity); a paid order reloads the user's VIP state and
 * points into the preferences, and the recharge screen's balance text, when given, then shows the
 * stored points. 17 marks a login dialog opened from the profile tab. The statics are the
 * attribution report's state: whether the app is in the background, the heartbeat timer and the
 * reporter that sends the events queued before the SDK was ready.
 */
public final class AppLifecycleTracker implements Callback {
    public static final AppLifecycleTracker instance = new AppLifecycleTracker(0);
    public static final AppLifecycleTracker syncLock = new AppLifecycleTracker(1);
    public static final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new ForegroundTracker();
    public static volatile boolean backgrounded;
    public static Timer heartbeatTimer;

    public final int kind;
    public final TextView balanceText;

    public AppLifecycleTracker(int kind) {
        this(kind, null);
    }

    public AppLifecycleTracker(int kind, TextView balanceText) {
        this.kind = kind;
        this.balanceText = balanceText;
    }

    /** Sends the events that waited for the SDK to be ready. */
    public void startReport() {
        CardHolder.flushPending();
    }

    @Override
    public void onResponse(Call call, Response response) {
        Object body = response.body();
        Context context = FlashDreamApplication.instance;
        if (body instanceof UserBean) {
            UserBean user = (UserBean) body;
            UserPreferences preferences = new UserPreferences(context);
            preferences.setUserIsVip(user.getIsVip() != 0);
            preferences.setUserVipLevel(user.getVipLevel());
            preferences.setUserVipExpireDate(user.getVipExpireDate());
            preferences.setUserCreativeValue(user.getCreativeValue());
            if (balanceText != null) {
                balanceText.setText(String.valueOf(preferences.getUserCreativeValue()));
            }
            return;
        }
        if (!Boolean.TRUE.equals(body)) {
            ToastUtils.show("支付未完成");
            return;
        }
        ToastUtils.show(kind == 19 ? "会员开通成功" : "充值成功");
        String userId = new UserPreferences(context).getUserId();
        if (!TextUtils.isEmpty(userId)) {
            NetworkManager.getIns().createService(AuthApi.class).getUserInfo(Long.parseLong(userId)).enqueue(this);
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // A failed reload of the user keeps the stored state; only the status query is reported.
        if (call.request().url().encodedPath().contains("queryOrderStatus")) {
            ToastUtils.show("查询订单状态失败");
        }
    }

    /** app_unique_id of the attribution report: an id made once per install and kept. */
    public static final class uniqueIdProvider {
        public static KeyValuePair getUniqueId(Context context) {
            SharedPreferences preferences = context.getSharedPreferences("sp_name_bd_convert_uid_0", 0);
            String id = preferences.getString("app_unique_id", "");
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString();
                preferences.edit().putString("app_unique_id", id).apply();
            }
            return new KeyValuePair("uuid", id);
        }
    }
}
