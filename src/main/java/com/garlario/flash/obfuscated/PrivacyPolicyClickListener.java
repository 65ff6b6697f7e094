/*
 * Handles the two buttons of the privacy-policy screen, picked by the action code. Agreeing
 * records consent in the app_settings preferences, prepares the device identity and registration,
 * initializes AppDataManager with a token, then opens MainActivity and closes this screen.
 * Declining finishes every activity in the task.
 */
package com.garlario.flash.obfuscated;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.garlario.flash.FlashDreamApplication;
import com.garlario.flash.device.DeviceManager;
import com.garlario.flash.manager.AppDataManager;
import com.garlario.flash.ui.activity.MainActivity;
import com.garlario.flash.ui.activity.PrivacyPolicyActivity;

/**
 * 隐私政策点击监听器
 */
public final class PrivacyPolicyClickListener implements View.OnClickListener {
    /** 操作类型：0=同意 其他=拒绝 */
    public final int action;
    /** 关联的PrivacyPolicyActivity实例 */
    public final PrivacyPolicyActivity activity;

    /**
     * 构造函数
     *
     * @param activity PrivacyPolicyActivity实例
     * @param action   操作类型：0=同意 其他=拒绝
     */
    public PrivacyPolicyClickListener(PrivacyPolicyActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PrivacyPolicyActivity activity = this.activity;
        switch (action) {
            // 同意隐私协议，跳转至主页面
            case 0:
                // 标记用户已同意隐私协议
                activity.getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit().putBoolean("privacy_agreed", true).apply();

                // The cast requires the application object to be a FlashDreamApplication; any
                // other application class throws ClassCastException here.
                FlashDreamApplication application = (FlashDreamApplication) activity.getApplication();
                // 获取设备管理器实例并同步获取设备UUID
                DeviceManager deviceManager = DeviceManager.getInstance(application);
                // The returned UUID is not kept; the call runs synchronously on the click thread
                // and completes before registration is requested.
                deviceManager.getDeviceUuidSync();

                // 注册设备
                deviceManager.registerDevice(new ImmediateDeviceRegistration());

                // The token read from this holder is the one AppDataManager is initialized with
                // below; the final false argument is passed as given.
                SecurityHolder tokenHolder = SecurityHolder.create(application);
                // 初始化应用数据管理器
                AppDataManager.getInstance().init(application, tokenHolder.token, false);
                // 跳转至主页面
                activity.startActivity(new Intent(activity, MainActivity.class));
                // 关闭当前页面
                activity.finish();
                break;

            // 不同意隐私协议，关闭应用程序
            default:
                // 关闭所有应用页面
                activity.finishAffinity();
                break;
        }
    }
}
