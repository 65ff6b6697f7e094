/*
 * Hosts the main tabs in a ViewPager2 with swiping disabled, so pages change only through the
 * bottom navigation, a navigation target or the back key. onCreate runs a fixed sequence: layout
 * and tabs, a deep-link check, a security check, a once-per-process conversion-tracking setup that
 * builds shared request parameters and starts a one-minute heartbeat, device registration or
 * network setup, and two config requests that read a local cache before the network. Back presses
 * go first to the current tab's fragment, then return to tab 0, and on tab 0 need a second press
 * within two seconds to leave.
 */
package com.garlario.flash.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.garlario.flash.R;
import com.garlario.flash.device.DeviceManager;
import com.garlario.flash.manager.netroom.NetRoomManager;
import com.garlario.flash.network.api.CommonDataApi;
import com.garlario.flash.network.base.NetworkManager;
import com.garlario.flash.obfuscated.KeyValuePair;
import com.garlario.flash.obfuscated.DelegatingCallbacks;
import com.garlario.flash.obfuscated.BackgroundTask;
import com.garlario.flash.obfuscated.CreateFragment;
import com.garlario.flash.obfuscated.MultiExtractorFactory;
import com.garlario.flash.obfuscated.HostResponseCallback;
import com.garlario.flash.obfuscated.ClickIdInfo;
import com.garlario.flash.obfuscated.MainPageChangeCallback;
import com.garlario.flash.obfuscated.DeviceRegistrationHandler;
import com.garlario.flash.obfuscated.AppLifecycleTracker;
import com.garlario.flash.obfuscated.NetworkStateMonitor;
import com.garlario.flash.obfuscated.MainPagerAdapter;
import com.garlario.flash.obfuscated.ConfigHolder;
import com.garlario.flash.obfuscated.ToastUtils;
import com.garlario.flash.obfuscated.ReportTask;
import com.garlario.flash.obfuscated.VipCenterFragment;
import com.garlario.flash.obfuscated.SdkFactory;
import com.garlario.flash.obfuscated.Preconditions;
import com.garlario.flash.obfuscated.ContentModel;
import com.garlario.flash.obfuscated.CardHolder;
import com.garlario.flash.obfuscated.DeviceIdHolder;
import com.garlario.flash.obfuscated.ClickIdResolver;
import com.garlario.flash.obfuscated.SecurityHolder;
import com.garlario.flash.obfuscated.TextBuildUtils;
import com.garlario.flash.obfuscated.SdkParams;
import com.garlario.flash.security.SecureNative;
import com.garlario.flash.utils.NavigationBarUtils;
import com.garlario.flash.utils.StringUtils;
import com.garlario.flash.view.BottomSafeAreaView;
import com.garlario.flash.view.CustomBottomNavigationView;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

public class MainActivity extends BaseActivity {
    public ViewPager2 viewPager;
    public CustomBottomNavigationView bottomNavigation;
    public static final int DEFAULT_INDEX = 0;
    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * on tab 0 always show the toast.
     */
    public long lastBackPressTime = 0;
    
    /**
     * Set in onCreate; later steps read its secureNative to set up DeviceManager and
     * NetworkManager.
     */
    public SecurityHolder securityComponent;
    
    public DeviceManager deviceManager;
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_main);
        
        setupLightStatusBar();
        
        Intent intent = getIntent();
        // Deep links are handled only on a fresh start, so recreating the activity after a
        // configuration change does not open the template screen again.
        if (savedInstanceState == null && intent != null && intent.getData() != null) {
            Uri data = intent.getData();
            if (data != null) {
                handleDeepLink(data);
            }
        }
        
        // Both title views start hidden; updateTitleBar shows them only for page 2.
        View ivTitleBg = findViewById(R.id.iv_title_background);
        View titleContainer = findViewById(R.id.title_bar_container);
        if (ivTitleBg != null) {
            ivTitleBg.setVisibility(View.GONE);
        }
        if (titleContainer != null) {
            titleContainer.setVisibility(View.GONE);
        }
        
        // The inset is measured before adjustBottomSpace so the bottom spacer is sized to the
        // current navigation bar.
        NavigationBarUtils.updateBottomInsetHeight(this);
        adjustBottomSpace();
        bottomNavigation = findViewById(R.id.bottom_navigation);
        viewPager = findViewById(R.id.view_pager);
        
        if (viewPager != null) {
            MainPagerAdapter adapter = new MainPagerAdapter(this);
            viewPager.setAdapter(adapter);
            // Up to three pages on each side of the current one stay created, so switching tabs
            // does not rebuild their fragments.
            viewPager.setOffscreenPageLimit(3);
            // With swiping disabled, the bottom navigation listener is the only user-driven way
            // between tabs.
            viewPager.setUserInputEnabled(false);
            viewPager.registerOnPageChangeCallback(new MainPageChangeCallback(this));
            bottomNavigation.setOnItemSelectedListener(new DelegatingCallbacks(this, 19));
            // Tab 0 is selected in both pager and navigation bar, and its title bar set, before
            // showNavigationTarget runs, so a profile target in the launch intent overrides the
            // default.
            viewPager.setCurrentItem(DEFAULT_INDEX);
            bottomNavigation.setSelectedItem(DEFAULT_INDEX);
            updateTitleBar(DEFAULT_INDEX);
            showNavigationTarget(intent);
        }
        
        try {
            securityComponent = SecurityHolder.getInstance(this);
            SecureNative secureNative = securityComponent.secureNative;
            
            // The same warning toast appears whether the native component is missing or reports an
            // emulator; startup continues either way.
            if (secureNative != null) {
                boolean onEmulator = secureNative.isRunningOnEmulator();
                if (onEmulator) {
                    errorHandler.showToast("设备环境存在安全风险");
                }
            } else {
                errorHandler.showToast("设备环境存在安全风险");
            }
        } catch (Exception e) {
            String errorMessage = "安全组件初始化失败: " + e.getMessage();
            errorHandler.showToast(errorMessage);
        }
        
        // Conversion tracking: build the common params once, report app launch and start the heartbeat timer
        long launchTime = ToastUtils.launchTime;
        // launchTime and the other tracking flags are static, so -1 marks that tracking has not
        // started in this process; once it is set, a recreated MainActivity skips the whole block.
        if (launchTime == -1L) {
            ToastUtils.initConfig = ToastUtils.initConfig;
            if (launchTime == -1L) {
                ToastUtils.launchTime = System.currentTimeMillis();
                // initialized separately guards the parameter building and the launch report, so
                // they run once per process even if this block is entered again.
                if (!ToastUtils.initialized) {
                    ToastUtils.initialized = true;
                    Context applicationContext = getApplicationContext();
                    Preconditions.checkNotNullValue(applicationContext, "appContext");
                    // Common params are built only if absent; they are published at the end of
                    // this try, so any exception on the way leaves them null.
                    if (CardHolder.commonParams == null) {
                        try {
                            SdkParams defaultParams = SdkFactory.defaultParams;
                            SdkParams sdkParams = SdkFactory.create(applicationContext,
                                    new ConfigHolder(new NetworkStateMonitor()));
                            CardHolder.createTime = System.currentTimeMillis();
                            new Thread(new BackgroundTask(applicationContext, 10)).start();
                            String packageName = applicationContext.getPackageName();
                            // Flag 128 is PackageManager.GET_META_DATA; if the app has no
                            // meta-data bundle, getString throws, the outer catch logs it, and the
                            // fallback below installs an empty object.
                            String sdkVersion = applicationContext.getPackageManager()
                                    .getApplicationInfo(packageName, 128).metaData
                                    .getString("hume_convert.AppConvert.sdk.version");
                            // The cached Android ID is used first; if empty it is read from
                            // Settings.Secure and cached, and a failure leaves openUdid as it was.
                            String openUdid = DeviceIdHolder.androidId;
                            if (TextUtils.isEmpty(openUdid)) {
                                try {
                                    String androidId = Settings.Secure.getString(
                                            applicationContext.getContentResolver(), "android_id");
                                    Preconditions.checkNotNullValue(androidId,
                                            "Settings.Secure.getStrin\u2026ttings.Secure.ANDROID_ID)");
                                    DeviceIdHolder.androidId = androidId;
                                    openUdid = androidId;
                                } catch (Exception ignored) {
                                }
                            }
                            KeyValuePair uniqueId = AppLifecycleTracker.uniqueIdProvider.getUniqueId(applicationContext);
                            JSONObject params = sdkParams.baseParams.getValue();
                            ClickIdInfo clickIdInfo = ClickIdResolver.resolve(applicationContext);
                            String clickId = clickIdInfo.clickId;
                            String empty = "";
                            // Each optional string from the click-id lookup is stored as "" when
                            // null, so these keys are always present in the params.
                            params.put("click_id", clickId == null ? "" : clickId);
                            int sourceType = clickIdInfo.sourceType;
                            String source;
                            // A sourceType of 0 means no source name, which ends up as an empty
                            // click_id_source.
                            if (sourceType == 0) {
                                source = null;
                            } else {
                                source = TextBuildUtils.packageTypeName(sourceType);
                            }
                            params.put("click_id_source", source == null ? "" : source);
                            String nature = clickIdInfo.nature;
                            params.put("click_id_nature", nature == null ? "" : nature);
                            params.put("model", Build.MODEL);
                            params.put("device_brand", Build.BRAND);
                            // The SDK level goes in as a string, e.g. API level 33 becomes "33".
                            params.put("os_version", "" + Build.VERSION.SDK_INT);
                            params.put("os_name", "android");
                            params.put("sdk_version", sdkVersion);
                            String channel = clickIdInfo.channel;
                            params.put("app_channel", channel != null ? channel : empty);
                            params.put("app_package", packageName);
                            // If the package lookup fails, app_version and app_install_time are
                            // simply absent; firstInstallTime is stored as epoch milliseconds in
                            // string form.
                            try {
                                PackageInfo packageInfo = applicationContext.getPackageManager()
                                        .getPackageInfo(applicationContext.getPackageName(), 0);
                                params.put("app_version", packageInfo.versionName);
                                params.put("app_install_time", String.valueOf(packageInfo.firstInstallTime));
                            } catch (PackageManager.NameNotFoundException ignored) {
                            }
                            // org.json drops a key whose value is null, so if no Android ID could
                            // be read, open_udid is missing rather than null.
                            params.put("open_udid", openUdid);
                            // uniqueId must be non-null here; its key and value fill the source
                            // and ID fields below.
                            Preconditions.checkNotNull(uniqueId);
                            params.put("app_unique_id_source", uniqueId.key);
                            params.put("app_unique_id", uniqueId.value);
                            
                            // IPv6 addresses grouped by interface name
                            String ipv6;
                            try {
                                JSONObject interfacesJson = new JSONObject();
                                List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
                                Preconditions.checkNotNullValue(interfaces,
                                        "Collections.list(Network\u2026e.getNetworkInterfaces())");
                                // Every interface gets an entry, even one with only IPv4
                                // addresses, which appears as its name mapped to an empty array.
                                for (NetworkInterface networkInterface : interfaces) {
                                    List<InetAddress> addresses = Collections.list(networkInterface.getInetAddresses());
                                    Preconditions.checkNotNullValue(addresses,
                                            "Collections.list(networkInterface.inetAddresses)");
                                    JSONArray array = new JSONArray();
                                    for (InetAddress address : addresses) {
                                        if (address instanceof Inet6Address) {
                                            array.put(address.getHostAddress());
                                        }
                                    }
                                    interfacesJson.put(networkInterface.getName(), array);
                                }
                                ipv6 = interfacesJson.toString();
                                Preconditions.checkNotNullValue(ipv6, "jsonObject.toString()");
                            } catch (Exception ignored) {
                                ipv6 = "{}";
                            }
                            params.put("ipv6", ipv6);
                            params.put("oaid", CardHolder.oaid);
                            params.put("u_t", new JSONObject());
                            // Assigned last, so commonParams is either complete or still null.
                            CardHolder.commonParams = params;
                        } catch (Exception e) {
                            e.printStackTrace();
                            Preconditions.checkNotNullParameter("create common params failed" + e.getMessage(), "msg");
                        }
                    }
                    // Guarantees the reports that follow always have a params object, even when
                    // building failed.
                    if (CardHolder.commonParams == null) {
                        CardHolder.commonParams = new JSONObject();
                    }
                    // The launch event is sent once per process, after the common params exist.
                    CardHolder launchEvent = new CardHolder("launch_app");
                    launchEvent.reportVersion = "3";
                    launchEvent.extraParams = null;
                    launchEvent.send("Convert:EventReporterV3");
                    AppLifecycleTracker tracker = AppLifecycleTracker.instance;
                    // A readyTime of -1 means reporting is not ready yet, so a ReportTask is
                    // scheduled for 500 ms later instead of starting the tracker now.
                    if (CardHolder.readyTime != -1L) {
                        tracker.startReport();
                    } else {
                        ReportTask reportTask = new ReportTask(0);
                        new Timer().schedule(reportTask, 500L);
                    }
                }
                AppLifecycleTracker syncLock = AppLifecycleTracker.syncLock;
                // Lifecycle callbacks are registered and the backgrounded flag cleared before the
                // heartbeat starts.
                getApplication().registerActivityLifecycleCallbacks(AppLifecycleTracker.lifecycleCallbacks);
                AppLifecycleTracker.backgrounded = false;
                // Under syncLock the previous heartbeat timer is cancelled before a new one
                // replaces it, so this code never leaves two of its timers running; the task first
                // fires 60 000 ms after launch and then every 60 000 ms.
                synchronized (syncLock) {
                    Timer oldTimer = AppLifecycleTracker.heartbeatTimer;
                    if (oldTimer != null) {
                        oldTimer.cancel();
                    }
                    AppLifecycleTracker.heartbeatTimer = new Timer();
                    ReportTask heartbeatTask = new ReportTask(1);
                    Timer heartbeatTimer = AppLifecycleTracker.heartbeatTimer;
                    if (heartbeatTimer != null) {
                        heartbeatTimer.schedule(heartbeatTask, 60000L, 60000L);
                    }
                }
            }
        }
        
        try {
            // Uses securityComponent from above; any exception here, including one raised when
            // that component is null, is shown as a toast and startup goes on to the config
            // requests.
            deviceManager = DeviceManager.getInstance(this, securityComponent.secureNative, true);
            
            // Without a valid device UUID the device is registered first; with one, NetworkManager
            // is initialized directly.
            if (!deviceManager.hasValidDeviceUuid()) {
                deviceManager.registerDevice(new DeviceRegistrationHandler(this));
            } else {
                NetworkManager.getInstance(this, securityComponent.secureNative, false);
            }
        } catch (Exception e) {
            String errorMessage = "检查设备注册状态失败: " + e.getMessage();
            errorHandler.showToast(errorMessage);
        }
        
        {
            // Retrofit's request() builds the request without sending it, so its URL, trimmed by
            // substringHost, keys both the local cache lookup and the network response; cached
            // data is asked for before the call is enqueued.
            CommonDataApi api = NetworkManager.getIns().createService(CommonDataApi.class);
            Call typePoints = api.getTypePoints();
            String url = StringUtils.substringHost(typePoints.request().url().toString());

            NetRoomManager.getInstance().fetchLocalData(url, new ActivityDataCallback(this, 0));
            typePoints.enqueue(new HostResponseCallback(url, 1));
        }
        
        {
            CommonDataApi api = NetworkManager.getIns().createService(CommonDataApi.class);
            Call loginApi = api.isShowPasswordLogin();
            String url = StringUtils.substringHost(loginApi.request().url().toString());
            // Same cache-then-network pattern for the password-login switch, keyed by its own
            // trimmed URL.
            NetRoomManager.getInstance().fetchLocalData(url, new MultiExtractorFactory(10));

            loginApi.enqueue(new HostResponseCallback(url, 0));
        }
    }
    
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see this new intent instead of the launch one.
        setIntent(intent);
        showNavigationTarget(intent);
        
        if (intent != null && intent.getData() != null) {
            Uri data = intent.getData();
            if (data != null) {
                handleDeepLink(data);
            }
        }
    }
    
    /** The deep-link router's navigationTarget "profile" shows the profile tab (page 3). */
    public final void showNavigationTarget(Intent intent) {
        if (intent != null && "profile".equals(intent.getStringExtra("navigationTarget"))) {
            // Jumps to page 3 without animation; any other target or a missing extra leaves the
            // current page unchanged.
            viewPager.setCurrentItem(3, false);
        }
    }
    
    public final void handleDeepLink(Uri data) {
        String host = data.getHost();
        // Only hosts containing templateDetail are routed: a link with that host and templateId=42
        // opens TemplateExplorerActivity with template_id "42"; without the parameter the extra is
        // null.
        if (!TextUtils.isEmpty(host) && host.contains("templateDetail")) {
            String templateId = data.getQueryParameter("templateId");
            Intent intent = new Intent(this, TemplateExplorerActivity.class);
            intent.putExtra("template_id", templateId);
            startActivity(intent);
        }
    }
    
    
    public final void updateTitleBar(int position) {
        View ivTitleBg = findViewById(R.id.iv_title_background);
        ViewGroup titleContainer = findViewById(R.id.title_bar_container);
        
        // Only page 2 shows the title bar; its container is emptied, rebuilt through
        // setupTitleBarBackground, brought in front of the pager and laid out again.
        if (position == 2) {
            if (ivTitleBg != null) {
                ivTitleBg.setVisibility(View.VISIBLE);
            }
            
            if (titleContainer != null) {
                titleContainer.setVisibility(View.VISIBLE);
                titleContainer.removeAllViews();
                titleContainer.bringToFront();
                setupTitleBarBackground("", false);
                titleContainer.requestLayout();
                titleContainer.invalidate();
            }
        } else {
            if (ivTitleBg != null) {
                ivTitleBg.setVisibility(View.GONE);
            }
            if (titleContainer != null) {
                titleContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // ViewPager2's FragmentStateAdapter tags fragments "f" followed by the item id, so this
        // finds the current tab as long as the adapter's ids equal positions.
        Fragment currentFragment = getSupportFragmentManager().findFragmentByTag("f" + viewPager.getCurrentItem());
        
        boolean handled = false;
        if (currentFragment != null) {
            // Only a ContentModel can consume the press; VipCenterFragment's result is ignored and
            // CreateFragment just restores the bottom navigation, so back handling then continues
            // below.
            if (currentFragment instanceof ContentModel) {
                ContentModel refreshable = (ContentModel) currentFragment;
                handled = refreshable.handleBackPress();
            } else if (currentFragment instanceof VipCenterFragment) {
                ((VipCenterFragment) currentFragment).handleBackPress();
            } else if (currentFragment instanceof CreateFragment) {
                CreateFragment createFragment = (CreateFragment) currentFragment;
                if (!createFragment.bottomNavVisible) {
                    FragmentActivity activity = createFragment.getActivity();
                    if (activity != null) {
                        View bottomNav = activity.findViewById(R.id.bottom_navigation);
                        if (bottomNav != null) {
                            bottomNav.setTranslationY(0);
                            bottomNav.setVisibility(View.VISIBLE);
                        }
                    }
                    createFragment.bottomNavVisible = true;
                }
            }
        }
        
        if (handled) {
            return;
        }
        
        // From any other tab the first back press returns to tab 0 and syncs the navigation bar.
        if (viewPager.getCurrentItem() != DEFAULT_INDEX) {
            viewPager.setCurrentItem(DEFAULT_INDEX, false);
            bottomNavigation.setSelectedItem(DEFAULT_INDEX);
        } else {
            long currentTime = System.currentTimeMillis();
            // Example: a press at 10 000 ms shows the toast and records it; another at 11 500 ms
            // is 1 500 ms later and exits, while one at 12 500 ms is 2 500 ms later and shows the
            // toast again.
            if (currentTime - lastBackPressTime > 2000) {
                Toast.makeText(this, "再按一次返回键退出", Toast.LENGTH_SHORT).show();
                lastBackPressTime = currentTime;
            } else {
                super.onBackPressed();
            }
        }
    }
    
    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // On every focus gain the bottom inset and spacer are measured again, and the
            // navigation bar is forced visible with the tab elevation.
            NavigationBarUtils.updateBottomInsetHeight(this);
            adjustBottomSpace();
            
            NavigationBarUtils.isGestureNavigationEnabled(this);
            
            CustomBottomNavigationView bottomNavigation = (CustomBottomNavigationView) findViewById(R.id.bottom_navigation);
            
            if (bottomNavigation != null) {
                bottomNavigation.setVisibility(View.VISIBLE);
                
                int elevation = getResources().getDimensionPixelSize(R.dimen.tab_elevation);
                bottomNavigation.setElevation(elevation);
            }
            
            View bottomSpace = findViewById(R.id.bottom_space);
            if (bottomSpace instanceof BottomSafeAreaView) {
                BottomSafeAreaView bottomSafeAreaView = (BottomSafeAreaView) bottomSpace;
                
                // The safe-area view gets the same elevation as the navigation bar and copies its
                // blur setting, with radius 10 and the tab bar background color as overlay.
                int elevation = getResources().getDimensionPixelSize(R.dimen.tab_elevation);
                bottomSafeAreaView.setElevation(elevation);
                
                if (bottomNavigation != null) {
                    bottomSafeAreaView.setUseBlurEffect(bottomNavigation.isUseBlurEffect());
                    bottomSafeAreaView.setBlurRadius(10);
                    bottomSafeAreaView.setOverlayColor(ContextCompat.getColor(this, R.color.colorTabBarBackground));
                }
            }
        }
    }
}
