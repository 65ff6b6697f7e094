/*
 * Sets up process-wide state when the app starts, then follows the lifecycle of each activity.
 * onCreate publishes the application in static fields and builds a layered toast style. Only if
 * the stored privacy flag is true does it register the device and initialize AppDataManager. The
 * object then registers itself as a lifecycle callback. onActivityCreated maps an incoming URI
 * path to a launch of AuthActivity or MainActivity, while onActivityStarted and onActivityStopped
 * count started activities to spot a return from the background and retry device registration.
 */
package com.garlario.flash;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;

import androidx.multidex.MultiDexApplication;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.garlario.flash.auth.WeChatAuthManager;
import com.garlario.flash.device.DeviceManager;
import com.garlario.flash.manager.AppDataManager;
import com.garlario.flash.manager.netroom.AppNetDatabase;
import com.garlario.flash.manager.netroom.NetCacheDao;
import com.garlario.flash.obfuscated.ActivityMonitor;
import com.garlario.flash.obfuscated.AppContextHolder;
import com.garlario.flash.obfuscated.ColorPalette;
import com.garlario.flash.obfuscated.DefaultToastStyle;
import com.garlario.flash.obfuscated.DeferredDeviceRegistration;
import com.garlario.flash.obfuscated.ImmediateDeviceRegistration;
import com.garlario.flash.obfuscated.OffsetToastStyle;
import com.garlario.flash.obfuscated.PositionedToastStyle;
import com.garlario.flash.obfuscated.SecurityHolder;
import com.garlario.flash.obfuscated.ToastRequest;
import com.garlario.flash.obfuscated.ToastManager;
import com.garlario.flash.obfuscated.ToastStyle;
import com.garlario.flash.ui.activity.AuthActivity;
import com.garlario.flash.ui.activity.MainActivity;
import com.garlario.flash.utils.DensityUtil;
import com.garlario.flash.utils.DialogAnimationUtils;

import java.util.List;

public class FlashDreamApplication extends MultiDexApplication implements Application.ActivityLifecycleCallbacks {
    
    /**
     * Assigned at the start of onCreate and null before then; onCreate itself reads it when
     * converting the toast offset.
     */
    public static FlashDreamApplication instance;

    public final boolean enabled = true;

    public List activities = new java.util.ArrayList();
    
    public boolean registering = false;

    public String pendingNavigation;
    
    // 后台检测相关变量
    public int startedActivityCount = 0;
    /**
     * Set only in onActivityStopped when the count reaches zero, and cleared on the next start. It
     * is false during the first launch, so the foreground check in onActivityStarted is skipped
     * then.
     */
    public boolean inBackground = false;
    
    /**
     * Filled from AppNetDatabase in onCreate and null before onCreate runs.
     */
    public static NetCacheDao netCacheDao;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before the DensityUtil.dipToPx call below, which passes instance as its
        // context.
        instance = this;
        
        netCacheDao = AppNetDatabase.getInstance(this).cacheDao();

        // Toast 初始化：绑定 Application、注册 Activity 监听并设置样式
        ToastStyle toastStyle = ToastManager.style;
        // ToastManager.application is set before being read back into the controller and used to
        // register ActivityMonitor, so the null check at the registration holds only because of
        // this order.
        ToastManager.application = this;
        ToastRequest toastController = new ToastRequest();
        ToastManager.controller = toastController;
        FlashDreamApplication toastApplication = ToastManager.application;
        toastController.app = toastApplication;
        ActivityMonitor activityMonitor = ActivityMonitor.getInstance();
        if (toastApplication != null) {
            toastApplication.registerActivityLifecycleCallbacks(activityMonitor);
        }
        // A style already stored in ToastManager is kept as the base; DefaultToastStyle is used
        // only when none was set.
        if (toastStyle == null) {
            toastStyle = new DefaultToastStyle(7);
        }
        ToastManager.style = toastStyle;
        // Gravity, offsets and margins are copied out of the base style into a
        // PositionedToastStyle, whose constructor takes horizontal margin, gravity, vertical
        // margin, x offset and y offset in that order.
        int gravity = toastStyle.getGravity();
        int xOffset = ToastManager.style.getXOffset();
        int yOffset = ToastManager.style.getYOffset();
        float horizontalMargin = ToastManager.style.getHorizontalMargin();
        float verticalMargin = ToastManager.style.getVerticalMargin();
        ToastManager.style = new PositionedToastStyle(horizontalMargin, gravity, verticalMargin, xOffset, yOffset);
        // The outermost layer wraps the positioned style with a 160 dp offset converted by
        // DensityUtil.dipToPx.
        int offset = DensityUtil.dipToPx(instance, 160.0F);
        ToastStyle baseStyle = ToastManager.style;
        ToastManager.style = new OffsetToastStyle(baseStyle, offset);

        SecurityHolder.getInstance(this);
        DeviceManager.getInstance(this);
        AppContextHolder.context = this;
        DialogAnimationUtils.preloadAnimations(this);
        
        // 隐私协议补充：仅在用户已同意隐私协议后才注册设备（App正常运行时调用）
        SharedPreferences prefs = getSharedPreferences("app_settings", MODE_PRIVATE);
        // Device registration and AppDataManager setup run here only once the user has agreed.
        // Otherwise onCreate registers nothing, and onActivityStarted may retry after a later
        // return from the background.
        if (prefs.getBoolean("privacy_agreed", false)) {
            DeviceManager deviceManager = DeviceManager.getInstance(this);
            // The UUID is fetched synchronously before registerDevice is called; its return value
            // is not used here.
            deviceManager.getDeviceUuidSync();
            deviceManager.registerDevice(new ImmediateDeviceRegistration()); // 设备注册
            
            SecurityHolder security = SecurityHolder.getInstance(this);
            // Passes the config of the SecurityHolder obtained at the top of onCreate.
            AppDataManager.getInstance().init(this, security.config, false);
        }

        ColorPalette.mode = 1;
        ColorPalette.primaryColor = getResources().getColor(R.color.colorMain, getTheme());
        // Black with alpha 0x99, which is 153 of 255 or about 60% opacity.
        ColorPalette.maskColor = Color.parseColor("#99000000");

        IWXAPI wxApi = WeChatAuthManager.getInstance(this).getWXApi();
        if (wxApi != null) {
            wxApi.isWXAppInstalled();
        }

        registerActivityLifecycleCallbacks(this);
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // 处理深度链接逻辑
        Intent intent = activity.getIntent();
        // Only a fresh creation carrying a data URI is handled. When savedInstanceState is
        // non-null the activity is being recreated, and the target is not launched a second time.
        if (savedInstanceState == null && intent != null && intent.getData() != null) {
            Uri deepLinkUri = intent.getData();

            if (deepLinkUri != null) {
                String url = deepLinkUri.toString();
                String deepLinkScheme = deepLinkUri.getScheme();
                String deepLinkHost = deepLinkUri.getAuthority();
                String deepLinkPath = deepLinkUri.getPath();
                String deepLinkQuery = deepLinkUri.getQuery();
                
                String deepLinkTarget = deepLinkUri.getPath();
                // Only one leading slash is removed: a path of /login gives login, while
                // /user/profile gives user/profile. That matches no target and falls through to
                // the last branch.
                if (deepLinkTarget != null && deepLinkTarget.startsWith("/")) {
                    deepLinkTarget = deepLinkTarget.substring(1);
                }
                
                if ("login".equals(deepLinkTarget)) {
                    Intent loginIntent = new Intent(this, AuthActivity.class);
                    // Starts from the application context have no current task, so they need
                    // FLAG_ACTIVITY_NEW_TASK.
                    loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(loginIntent);
                } else if ("register".equals(deepLinkTarget)) {
                    Intent registerIntent = new Intent(this, AuthActivity.class);
                    registerIntent.putExtra("navigationTarget", "register");
                    registerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(registerIntent);
                } else if ("profile".equals(deepLinkTarget)) {
                    // When the link opened MainActivity itself, the profile launch goes through
                    // that activity without the new-task flag, and navigationArgs is always
                    // attached, even when empty.
                    if (activity instanceof MainActivity) {
                        String userId = deepLinkUri.getQueryParameter("userId");
                        Bundle profileArgs = new Bundle();
                        
                        if (userId != null && !userId.isEmpty()) {
                            profileArgs.putString("userId", userId);
                        }
                        
                        Intent profileIntent = new Intent(activity, MainActivity.class);
                        profileIntent.putExtra("navigationTarget", "profile");
                        profileIntent.putExtra("navigationArgs", profileArgs);
                        activity.startActivity(profileIntent);
                    } else {
                        // Launched from any other activity, navigationArgs is attached only when
                        // userId is present and non-empty.
                        Intent profileIntent = new Intent(this, MainActivity.class);
                        profileIntent.putExtra("navigationTarget", "profile");
                        
                        String userId = deepLinkUri.getQueryParameter("userId");
                        if (userId != null && !userId.isEmpty()) {
                            Bundle profileArgs = new Bundle();
                            profileArgs.putString("userId", userId);
                            profileIntent.putExtra("navigationArgs", profileArgs);
                        }
                        
                        profileIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(profileIntent);
                    }
                } else if (!(activity instanceof MainActivity)) {
                    Intent mainIntent = new Intent(this, MainActivity.class);
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(mainIntent);
                }
            }
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        // 当第一个Activity启动时，认为应用从后台回到前台
        if (startedActivityCount == 0 && inBackground) {
            inBackground = false;

            SharedPreferences prefs = getSharedPreferences("app_settings", MODE_PRIVATE);
            if (prefs.getBoolean("privacy_agreed", false)) {
                DeviceManager deviceManager = DeviceManager.getInstance(this);
                // Registration is retried with DeferredDeviceRegistration only when agreement has
                // been given and DeviceManager reports no valid UUID.
                if (!deviceManager.hasValidDeviceUuid()) {
                    deviceManager.registerDevice(new DeferredDeviceRegistration());
                }
            }
        }
        startedActivityCount++;
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        // Each activity's stop follows its start, so the count returns to zero only when no
        // started activity remains.
        startedActivityCount--;
        // 当所有Activity都停止时，认为应用进入后台
        if (startedActivityCount == 0) {
            inBackground = true;
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {}

    @Override
    public final void onActivityPaused(Activity activity) {}

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public final void onActivityDestroyed(Activity activity) {}
}
