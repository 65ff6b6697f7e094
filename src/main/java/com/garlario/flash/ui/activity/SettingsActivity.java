/*
 * Shows the settings screen as a RecyclerView filled by SettingsAdapter, plus an optional logout
 * button, and builds a UserPreferences from the SecureNative held by SecurityHolder. The static
 * handleMenuItem turns a group index and an item title into an action. Group 1 handles account
 * cancellation, cache clearing and the update notice. Group 2 opens web pages and requests
 * customer-service info. Titles are matched as exact string literals, so any renamed title stops
 * doing anything.
 */
package com.garlario.flash.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garlario.flash.R;
import com.garlario.flash.network.api.CommonDataApi;
import com.garlario.flash.network.base.NetworkManager;
import com.garlario.flash.obfuscated.CacheClearThread;
import com.garlario.flash.obfuscated.DispatchingClickListener;
import com.garlario.flash.obfuscated.SecurityHolder;
import com.garlario.flash.obfuscated.SettingsAdapter;
import com.garlario.flash.obfuscated.WxCustomerServiceCallback;
import com.garlario.flash.security.SecureNative;
import com.garlario.flash.util.preferences.UserPreferences;

public class SettingsActivity extends BaseActivity {

    public static final int DEFAULT_INDEX = 0;

    public RecyclerView settingsList;
    public UserPreferences userPreferences;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        
        // 设置标题栏
        setupTitleBar("设置", true, false);

        // 设置浅色状态栏
        setupLightStatusBar();
        // 设置底部导航栏颜色
        setupNavigationBarColor(null);

        settingsList = findViewById(R.id.settings_recycler_view);
        FrameLayout bottomLogoutContainer = findViewById(R.id.bottom_logout_container);
        TextView logoutButton = findViewById(R.id.btn_logout);
        // The layout may omit the logout button; then no listener is attached and the screen still
        // works.
        if (logoutButton != null) {
            logoutButton.setOnClickListener(new DispatchingClickListener(this, 10));
        }

        // 初始化UserPreferences
        SecureNative secureNative = SecurityHolder.getInstance(getApplicationContext()).secureNative;
        // Assigned before SettingsAdapter is created with this activity, and built from the
        // application context rather than the activity.
        userPreferences = new UserPreferences(getApplicationContext(), secureNative);

        // 设置RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        settingsList.setLayoutManager(layoutManager);

        SettingsAdapter adapter = new SettingsAdapter(this);
        settingsList.setAdapter(adapter);
    }

    /**
     * 处理菜单项点击事件
     * @param activity 设置页面
     * @param groupIndex 分组索引
     * @param title 菜单项标题
     */
    public static void handleMenuItem(SettingsActivity activity, int groupIndex, String title) {
        // 标题为空时不做处理
        if (title == null) {
            // A null title is rejected here because a String switch calls equals on it and would
            // throw NullPointerException. Group indexes other than 0, 1 and 2, and titles with no
            // matching case, likewise do nothing.
            return;
        }
        // 根据不同分组和菜单项处理不同的点击事件
        if (groupIndex == 0) { // 账号设置分组
            // Each group-0 case only breaks, so these entries do nothing when tapped.
            switch (title) {
                case "头像":
                    break;
                case "昵称":
                    break;
                case "ID":
                    break;
                case "账号安全":
                    break;
                case "绑定手机":
                    break;
                case "绑定邮箱":
                    break;
            }
        } else if (groupIndex == 1) { // 通用设置分组
            switch (title) {
                case "注销账号":
                    activity.startActivity(new Intent(activity, AccountCancellationActivity.class));
                    break;
                case "清除缓存":
                    // 清除缓存
                    Glide.get(activity).clearMemory();
                    new CacheClearThread(activity).start();
                    // The toast is shown at once, before CacheClearThread has finished, so it does
                    // not confirm completion.
                    Toast.makeText(activity, "缓存已清除", Toast.LENGTH_SHORT).show();
                    break;
                case "应用版本":
                    break;
                case "检查更新":
                    // A fixed message; no version check is made.
                    Toast.makeText(activity, "已是最新版本", Toast.LENGTH_SHORT).show();
                    break;
            }
        } else if (groupIndex == 2) { // 关于我们分组
            switch (title) {
                case "用户服务协议":
                    // Each agreement entry calls openWebView with a percent-encoded page address
                    // and the menu title as its second argument.
                    activity.openWebView("https://app.company.example/%E7%94%A8%E6%88%B7%E6%9C%8D%E5%8A%A1%E5%8D%8F%E8%AE%AE.html", "用户服务协议");
                    break;
                case "隐私政策":
                    activity.openWebView("https://app.company.example/%E9%9A%90%E7%A7%81%E6%94%BF%E7%AD%96.html", "隐私政策");
                    break;
                case "会员服务协议":
                    activity.openWebView("https://app.company.example/%E4%BC%9A%E5%91%98%E6%9C%8D%E5%8A%A1%E5%8D%8F%E8%AE%AE.html", "会员服务协议");
                    break;
                case "算法公示":
                    activity.openWebView("https://app.company.example/%E7%AE%97%E6%B3%95%E5%A4%87%E6%A1%88%E5%85%AC%E7%A4%BA.html", "算法公示");
                    break;
                case "意见反馈":
                    // The running package name identifies the app to the customer-service query;
                    // an empty name falls back to the fixed package string.
                    String appName = activity.getBaseContext().getApplicationInfo().packageName;
                    if (TextUtils.isEmpty(appName)) appName = "com.garlario.flash";
                    
                    // 获取客服信息
                    NetworkManager.getIns().createService(CommonDataApi.class).getCustomerByAppPackName(appName)
                            .enqueue(new WxCustomerServiceCallback());
                    break;
                case "帮助与反馈":
                    break;
                case "关于我们":
                    break;
                case "联系客服":
                    break;
            }
        }
    }

}
