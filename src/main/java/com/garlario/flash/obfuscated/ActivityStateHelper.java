package com.garlario.flash.obfuscated;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.garlario.flash.constant.Protocols;
import com.garlario.flash.model.auth.UserBean;
import com.garlario.flash.ui.activity.BaseActivity;
import com.garlario.flash.ui.activity.CreationRecordActivity;
import com.garlario.flash.ui.activity.MainActivity;
import com.garlario.flash.ui.activity.SettingsActivity;
import com.garlario.flash.ui.activity.StoryboardRenderActivity;
import com.garlario.flash.ui.activity.VipCenterActivity;
import com.garlario.flash.util.PaymentUtil;
import com.garlario.flash.util.preferences.UserPreferences;
import com.garlario.flash.utils.JsonParseUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One helper for many screens; kind picks the branch and target is the screen or view it works
 * for. As a Retrofit callback: 4 user/create (CreateFragment), 8 user/openPackage
 * (PayPackageRechargeListener), 15 user/getUserInfo (ProfileFragment), 16 user/logout
 * (SettingsActivity), 21 user/compositeVideo (StoryboardRenderActivity), 22 user/openVip
 * (VipCenterActivity). As a Runnable: 0 goes back (BaseActivity), 7 opens the creation-value rules
 * (CreationValueActivity's title-bar button). As a confirm action: 12 ticks the login dialog's
 * agreement and starts the WeChat login. 6 only holds a view (CreationFragment's toolbar).
 * popupView and preferences serve the popup keyboard listener and the OAID cache.
 */
public final class ActivityStateHelper implements Callback, Runnable, ActionCallback, OnRetryListener {
    public final int kind;
    public final Object target;
    public Object popupView;
    public Object preferences;

    public ActivityStateHelper(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 7:
                ((BaseActivity) target).openWebView(Protocols.costValue, "创作值规则");
                break;
            default:
                ((Activity) target).onBackPressed();
                break;
        }
    }

    @Override
    public void onAction() {
        // kind 12: the user agreed in the prompt, so the box is ticked and the login goes on.
        LoginDialogFragment fragment = (LoginDialogFragment) target;
        if (fragment.agreementCheckBox != null) {
            fragment.agreementCheckBox.setChecked(true);
        }
        fragment.startWeChatLogin();
    }

    @Override
    public void onResponse(Call call, Response response) {
        Object body = response.body();
        switch (kind) {
            case 4: {
                CreateFragment fragment = (CreateFragment) target;
                fragment.loadingDialog.dismiss();
                if (response.isSuccessful() && fragment.getActivity() != null) {
                    openCreationRecords(fragment.getActivity());
                }
                break;
            }
            case 8: {
                PayPackageRechargeListener listener = (PayPackageRechargeListener) target;
                listener.activity.loadingDialog.dismissLoading();
                listener.activity.orderId = pay(listener.activity, body);
                break;
            }
            case 15: {
                ProfileFragment fragment = (ProfileFragment) target;
                UserBean user = (UserBean) body;
                if (user == null || !fragment.isAdded()) {
                    break;
                }
                UserPreferences preferences = fragment.userPreferences;
                boolean isVip = user.getIsVip() != 0;
                preferences.setUserIsVip(isVip);
                preferences.setUserVipLevel(user.getVipLevel());
                preferences.setUserVipExpireDate(user.getVipExpireDate());
                preferences.setUserCreativeValue(user.getCreativeValue());
                if (!TextUtils.isEmpty(user.getNickName())) {
                    preferences.setUserName(user.getNickName());
                }
                if (!TextUtils.isEmpty(user.getPhoto())) {
                    preferences.setUserPhoto(user.getPhoto());
                }
                fragment.updateUserInfoView();
                if (fragment.vipCardHelper != null) {
                    fragment.vipCardHelper.updateVipInfo(user.getVipExpireDate(), isVip);
                }
                break;
            }
            case 16:
                loggedOut((SettingsActivity) target);
                break;
            case 21: {
                StoryboardRenderActivity activity = (StoryboardRenderActivity) target;
                activity.loadingDialog.dismissLoading();
                if (response.isSuccessful()) {
                    openCreationRecords(activity);
                }
                break;
            }
            case 22: {
                VipCenterActivity activity = (VipCenterActivity) target;
                activity.loadingDialog.dismissLoading();
                activity.orderId = pay(activity, body);
                break;
            }
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // A reply whose data is empty arrives here as code 200 "操作成功" (the envelope converter
        // throws for it), so the kinds whose reply carries no data treat that as success.
        boolean ok = JsonParseUtil.getIntParamByKey(t, "code") == 200;
        switch (kind) {
            case 4: {
                CreateFragment fragment = (CreateFragment) target;
                fragment.loadingDialog.dismiss();
                if (ok && fragment.getActivity() != null) {
                    openCreationRecords(fragment.getActivity());
                    return;
                }
                break;
            }
            case 8:
                ((PayPackageRechargeListener) target).activity.loadingDialog.dismissLoading();
                break;
            case 15:
                // The card keeps the state read from the preferences.
                return;
            case 16:
                if (ok) {
                    loggedOut((SettingsActivity) target);
                    return;
                }
                break;
            case 21: {
                StoryboardRenderActivity activity = (StoryboardRenderActivity) target;
                activity.loadingDialog.dismissLoading();
                if (ok) {
                    openCreationRecords(activity);
                    return;
                }
                break;
            }
            case 22:
                ((VipCenterActivity) target).loadingDialog.dismissLoading();
                break;
        }
        ToastUtils.show(TextUtils.isEmpty(t.getMessage()) ? "网络异常，请稍后重试" : t.getMessage());
    }

    /**
     * The cached OAID of the attribution SDK (stored under "oaid" in preferences), or null.
     */
    public OaidInfo readCachedInfo() {
        String oaid = ((SharedPreferences) preferences).getString("oaid", "");
        if (TextUtils.isEmpty(oaid)) {
            return null;
        }
        OaidInfo info = new OaidInfo();
        info.oaid = oaid;
        return info;
    }

    /** New records show up first in the list: tab 0, every category. */
    private static void openCreationRecords(Activity activity) {
        Intent intent = new Intent(activity, CreationRecordActivity.class);
        intent.putExtra("initial_tab", 0);
        intent.putExtra("initial_category", -1);
        activity.startActivity(intent);
    }

    /**
     * Pays the order of an openVip/openPackage reply with the method the user chose (payType 1 is
     * WeChat Pay, otherwise Alipay) and returns its id for the later status query.
     */
    private static String pay(Activity activity, Object order) {
        if (order == null) {
            return null;
        }
        if (JsonParseUtil.getIntParamByKey(order, "payType") == 1) {
            PaymentUtil.INSTANCE.weChatPay(JsonParseUtil.getStringParamByKey(order, "partnerId"),
                    JsonParseUtil.getStringParamByKey(order, "prepayId"),
                    JsonParseUtil.getStringParamByKey(order, "packageValue"),
                    JsonParseUtil.getStringParamByKey(order, "nonceStr"),
                    JsonParseUtil.getStringParamByKey(order, "timeStamp"),
                    JsonParseUtil.getStringParamByKey(order, "sign"));
        } else {
            PaymentUtil.INSTANCE.alipayDealUrl(JsonParseUtil.getStringParamByKey(order, "orderInfo"), activity);
        }
        return JsonParseUtil.getStringParamByKey(order, "orderId");
    }

    /** The server has dropped this device's login: the user data goes and the app starts anew. */
    private static void loggedOut(SettingsActivity activity) {
        new UserPreferences(activity.getApplicationContext()).clearUserData();
        ToastUtils.show("已退出登录");
        Intent intent = new Intent(activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
