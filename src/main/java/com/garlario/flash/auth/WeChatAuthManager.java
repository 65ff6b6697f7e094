/*
 * Wraps the WeChat open SDK for login. The Context form of getInstance builds one shared manager
 * and runs init, which reads the app id from string resources, creates the IWXAPI, registers the
 * app and installs a receiver that registers it again when the refresh broadcast arrives.
 * loginWithWeChat, or requestAuth, sends a SendAuth request; results come back through
 * handleAuthSuccess, handleAuthFailure and handleAuthCancel, which pass them to the single
 * callback set by registerCallback. The no-argument getInstance works only after the Context form
 * has run once.
 */
package com.garlario.flash.auth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.garlario.flash.R;
import com.garlario.flash.obfuscated.ReceiverRegistrar;

/**
 * 微信授权管理器
 * 处理微信登录相关功能
 */
public class WeChatAuthManager {

    private IWXAPI wxApi;

    private String APP_ID;
    /**
     * Volatile so that the double-checked locking in getInstance(Context) hands other threads a
     * fully built manager.
     */
    private static volatile WeChatAuthManager instance;
    private WeChatAuthCallback callback;

    /**
     * 私有构造函数
     */
    private WeChatAuthManager() {
    }

    /**
     * 获取单例实例（带Context参数）
     */
    public static WeChatAuthManager getInstance(Context context) {
        if (instance == null) {
            synchronized (WeChatAuthManager.class) {
                if (instance == null) {
                    // The manager is initialised before it is assigned to instance, so no thread
                    // sees an instance whose wxApi is still null; if init throws, instance stays
                    // null and the next call tries again.
                    WeChatAuthManager created = new WeChatAuthManager();
                    created.init(context);
                    instance = created;
                }
            }
        }
        return instance;
    }

    /**
     * 获取单例实例（不带Context参数）
     * 注意：调用前必须确保已经通过另一个getInstance方法进行初始化
     */
    public static WeChatAuthManager getInstance() {
        // Throws rather than creating an instance, because init needs a Context that this overload
        // does not have.
        if (instance == null) {
            throw new IllegalStateException("WeChatAuthManager未初始化，请先使用带Context参数的getInstance方法");
        }
        return instance;
    }

    /**
     * 获取微信API实例
     */
    public IWXAPI getWXApi() {
        return wxApi;
    }

    /**
     * 处理授权取消
     */
    public void handleAuthCancel() {
        // With no callback registered the result is dropped; the failure and success handlers
        // below behave the same way.
        if (callback != null) {
            callback.onCancel();
        }
    }

    /**
     * 处理授权失败
     */
    public void handleAuthFailure(String message) {
        if (callback != null) {
            callback.onFailure(message);
        }
    }

    /**
     * 处理成功授权
     */
    public void handleAuthSuccess(String code) {
        if (callback != null) {
            callback.onSuccess(code);
        }
    }

    /**
     * 初始化微信授权管理器
     *
     * @param context 应用上下文
     */
    public void init(Context context) {
        // APP_ID comes from the wechat_app_id string resource, and the same value is used for
        // creation, registration and each later re-registration.
        APP_ID = context.getString(R.string.wechat_app_id);
        // 创建微信API实例
        wxApi = WXAPIFactory.createWXAPI(context, APP_ID, true);
        // 注册到微信
        wxApi.registerApp(APP_ID);

        // 注册应用广播，处理微信API刷新
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 (TIRAMISU) registration goes through ReceiverRegistrar, while older
            // versions call Context.registerReceiver directly; both receivers register the app
            // again with the same APP_ID.
            ReceiverRegistrar.registerReceiver(
                context,
                new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // 刷新微信API实例
                        wxApi.registerApp(APP_ID);
                    }
                },
                new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP")
            );
        } else {
            context.registerReceiver(
                new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // 刷新微信API实例
                        wxApi.registerApp(APP_ID);
                    }
                },
                new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP")
            );
        }
    }

    /**
     * 检查是否安装微信
     *
     * @return 是否安装微信
     */
    public boolean isWeChatInstalled() {
        // False before init has created wxApi, as well as when the app is not installed.
        return wxApi != null && wxApi.isWXAppInstalled();
    }

    /**
     * 微信登录
     *
     * @return 登录请求发送结果
     */
    public boolean loginWithWeChat() {
        if (wxApi == null) {
            return false;
        }

        // Both early returns give false without calling the callback, so callers must handle a
        // false result themselves.
        if (!wxApi.isWXAppInstalled()) {

            return false;
        }

        // 构建请求参数
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The state ends with the current millisecond time, e.g. wechat_login_123 when the clock
        // reads 123, so each request carries a distinct value.
        req.state = "wechat_login_" + System.currentTimeMillis();

        // 发送登录请求
        return wxApi.sendReq(req);
    }

    /**
     * 注册微信授权回调
     *
     * @param callback 授权回调
     */
    public void registerCallback(WeChatAuthCallback callback) {
        // Replaces any earlier callback; passing null stops result delivery.
        this.callback = callback;
    }

    /**
     * 开始微信授权
     * @return 授权请求结果
     */
    public boolean requestAuth() {
        return loginWithWeChat();
    }

    /**
     * 微信授权回调接口
     */
    public interface WeChatAuthCallback {
        /**
         * 授权成功
         *
         * @param code 授权码
         */
        void onSuccess(String code);

        /**
         * 授权失败
         *
         * @param errorMsg 错误信息
         */
        void onFailure(String errorMsg);

        /**
         * 授权取消
         */
        void onCancel();
    }
}
