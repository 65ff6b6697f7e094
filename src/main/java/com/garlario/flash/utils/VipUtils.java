/*
 * Checks VIP membership by asking the server for the logged-in user's info, opens a VIP upgrade
 * dialog fragment for non-members, and stores a locally granted VIP flag with an expiry time in
 * shared preferences. A single static listener, set through setOnVipDialogListener, receives close
 * and activation events from every dialog shown. checkVipStatus answers synchronously when the
 * user is logged out or has no ID, and only later through the network callback otherwise, which
 * limits what executeVipCheck can return.
 */
package com.garlario.flash.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.garlario.flash.model.auth.UserBean;
import com.garlario.flash.network.api.AuthApi;
import com.garlario.flash.network.base.NetworkManager;
import com.garlario.flash.obfuscated.VipDialogCallback;
import com.garlario.flash.obfuscated.VipDialogFragment;
import com.garlario.flash.util.preferences.UserPreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * VIP会员相关工具类
 * 用于处理VIP校验、弹窗显示等功能
 */
public class VipUtils {

    private static final String TAG = "VipUtils";
    /**
     * Preferences file and keys written by activateVip.
     */
    private static final String PREF_NAME = "vip_preferences";
    private static final String KEY_VIP_STATUS = "is_vip";
    private static final String KEY_VIP_EXPIRY = "vip_expiry";
    
    /**
     * 检查VIP状态回调接口
     */
    public interface OnVipStatusListener {
        void onVipStatusChecked(boolean isVip);
    }
    
    /**
     * VIP弹窗回调接口
     */
    public interface OnVipDialogListener {
        void onVipActivated();
        void onVipDialogClosed();
    }
    
    // 保存VIP弹窗监听器
    private static OnVipDialogListener vipDialogListener;

    /**
     * 检查用户是否是VIP会员
     * @param context 上下文
     * @param listener 回调监听器
     */
    public static void checkVipStatus(Context context, OnVipStatusListener listener) {
        // 获取用户登录状态
        UserPreferences userPrefs = new UserPreferences(context);
        
        // 检查用户是否已登录
        if (userPrefs.isLoggedIn()) {
            // 用户已登录，获取用户ID
            String userId = userPrefs.getUserId();
            // The stored ID must parse as a long; parseLong throws otherwise, and nothing in this
            // method catches it.
            if (!TextUtils.isEmpty(userId)) {
                // 创建用户API
                AuthApi userApi = NetworkManager.getIns().createService(AuthApi.class);
                
                // 获取用户信息
                userApi.getUserInfo(Long.parseLong(userId)).enqueue(new Callback<UserBean>() {
                    @Override
                    public void onResponse(Call<UserBean> call, Response<UserBean> response) {
                        // A response with no body, such as an error status, calls the listener
                        // with neither true nor false.
                        UserBean user = response.body();
                        if (user != null) {
                            if (listener != null) {
                                // 返回用户VIP状态（非0为VIP）
                                listener.onVipStatusChecked(user.getIsVip() != 0);
                            }
                        }
                    }
                    
                    @Override
                    public void onFailure(Call<UserBean> call, Throwable t) {
                        // 接口请求失败，直接返回false
                        if (listener != null) {
                            // Any network failure is reported as non-VIP.
                            listener.onVipStatusChecked(false);
                        }
                    }
                });
            } else {
                // 用户ID为空，返回非VIP
                if (listener != null) {
                    listener.onVipStatusChecked(false);
                }
            }
        } else {
            // 用户未登录，返回非VIP
            if (listener != null) {
                listener.onVipStatusChecked(false);
            }
        }
    }

    /**
     * 执行VIP校验，如果不是VIP就显示弹窗
     * @param activity FragmentActivity
     * @return 布尔值表示是否是VIP
     */
    public static boolean executeVipCheck(FragmentActivity activity) {
        // A one-element array so the lambda can write the result back.
        final boolean[] isVip = {false};
        
        checkVipStatus(activity, vipStatus -> {
            handleVipCheckResult(isVip, activity, vipStatus);
        });
        
        // For a logged-in user the answer arrives later through enqueue, so this usually returns
        // the initial false; for logged-out users the callback has already run and shown the
        // dialog.
        return isVip[0];
    }
    
    /**
     * 处理VIP状态检查结果
     * @param isVip 存储VIP状态的数组
     * @param activity FragmentActivity实例
     * @param vipStatus VIP状态
     */
    public static void handleVipCheckResult(boolean[] isVip, FragmentActivity activity, boolean vipStatus) {
        // False opens the upgrade dialog right away from inside the status callback.
        isVip[0] = vipStatus;
        if (!vipStatus) {
            showVipDialog(activity);
        }
    }
    
    /**
     * 激活VIP状态
     * @param context 上下文
     * @param days VIP有效天数
     */
    public static void activateVip(Context context, int days) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
            editor.putBoolean(KEY_VIP_STATUS, true);
            
            // 计算过期时间
            long expiryTimeMillis = System.currentTimeMillis() + (days * 24 * 60 * 60 * 1000L);
            editor.putLong(KEY_VIP_EXPIRY, expiryTimeMillis);
            
            // apply writes to disk in the background and returns at once.
            editor.apply();
        } catch (Exception ignore) {
        // 忽略异常
    }
    }
    
    /**
     * 显示VIP升级弹窗
     * @param activity FragmentActivity
     */
    public static void showVipDialog(FragmentActivity activity) {
        // Any exception while building or showing the fragment, such as showing after the activity
        // saved its state, is swallowed and no dialog appears.
        try {
        VipDialogFragment dialogFragment = new VipDialogFragment();
        
            // 为弹窗添加回调处理
            dialogFragment.callback = new VipDialogCallback() {
            @Override
            public void onCloseClick() {
                if (vipDialogListener != null) {
                    vipDialogListener.onVipDialogClosed();
                }
            }
            
            @Override
            public void onVipActivated() {
                if (vipDialogListener != null) {
                    vipDialogListener.onVipActivated();
                }
            }
        };
        
            // 显示弹窗
        dialogFragment.show(activity.getSupportFragmentManager(), "VipDialog");
            
        } catch (Exception e) {
            // 忽略异常
        }
    }
    
    /**
     * 设置VIP弹窗回调
     * @param listener 回调监听器
     */
    public static void setOnVipDialogListener(OnVipDialogListener listener) {
        // One static slot shared by every dialog; a new listener replaces the previous one, and it
        // stays referenced until replaced.
        vipDialogListener = listener;
    }
    
    /**
     * 获取VIP弹窗回调
     * @return 回调监听器
     */
    public static OnVipDialogListener getOnVipDialogListener() {
        return vipDialogListener;
    }

    /**
     * 检查内容是否需要VIP权限
     * @param categoryId 分类ID
     * @return 是否需要VIP权限
     */
    public static boolean shouldCheckVipPermission(String categoryId) {
        // 始终需要检查VIP权限
        return true;
    }
}
