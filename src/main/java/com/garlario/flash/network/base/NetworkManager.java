package com.garlario.flash.network.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.garlario.flash.constant.ServerSetting;
import com.garlario.flash.device.DevicePreferences;
import com.garlario.flash.network.base.interceptor.AuthInterceptor;
import com.garlario.flash.network.base.interceptor.DeviceUuidInterceptor;
import com.garlario.flash.network.base.interceptor.HeaderInterceptor;
import com.garlario.flash.network.base.interceptor.ProcessingInterceptor;
import com.garlario.flash.network.base.interceptor.SecureInterceptor;
import com.garlario.flash.security.SecureNative;
import com.garlario.flash.util.preferences.UserPreferences;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

/**
 * Central network manager — Retrofit + OkHttp initialization for FlashDream.
 *
 * <p>Provides a singleton Retrofit instance with configured interceptors,
 * logging, timeouts and base URL.
 *
 * <h3>Usage</h3>
 * <pre>{@code
 * MyService service = networkManager.createService(MyService.class);
 * }</pre>
 */
public class NetworkManager {

    private static final String TAG = "NetworkManager";
    public static final String BASE_URL = "http://203.0.113.10:8080/";
    private static final String API_VERSION = "v1";
    private static final int TIMEOUT_SECONDS = 120;

    private static NetworkManager instance;

    private final Retrofit retrofit;
    private final OkHttpClient okHttpClient;
    private final UserPreferences userPreferences;

    /**
     * Build the OkHttp client and Retrofit instance.
     *
     * @param context       Application context
     * @param secureNative  NDK-based encryption (null to skip encryption)
     * @param debugMode     When true, enables HttpLoggingInterceptor
     */
    private NetworkManager(Context context, SecureNative secureNative, boolean debugMode) {
        DevicePreferences devicePreferences = new DevicePreferences(context, secureNative);
        this.userPreferences = new UserPreferences(context, secureNative);
        String appVersion = getAppVersion(context);

        // ---- Build OkHttpClient ----
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .addInterceptor(new HeaderInterceptor(API_VERSION, appVersion))
                .addInterceptor(new DeviceUuidInterceptor(devicePreferences))
                .addInterceptor(new AuthInterceptor(() -> userPreferences.getAuthToken()));

        // Only add SecureInterceptor when a SecureNative instance is available.
        if (secureNative != null) {
            clientBuilder.addInterceptor(
                    new SecureInterceptor(secureNative, true, true));
        }

        clientBuilder.addInterceptor(new ProcessingInterceptor());

        if (debugMode) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            loggingInterceptor.redactHeader("Authorization");
            clientBuilder.addInterceptor(loggingInterceptor);
        }

        this.okHttpClient = clientBuilder.build();

        // ---- Build Retrofit ----
        this.retrofit = new Retrofit.Builder()
                .baseUrl(ServerSetting.apply(BASE_URL))
                .client(okHttpClient)
                .addConverterFactory(FDGsonConverterFactory.create())
                .validateEagerly(true)
                // Replies on the main thread, as Retrofit does on a device, also on a host that is not one.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }

    private String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return info.versionName + "-" + info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return "unknown";
        }
    }

    /**
     * Get the singleton NetworkManager instance.
     *
     * @param context       Application context
     * @param secureNative  NDK-based encryption (null to skip)
     * @param debugMode     When true, enables logging
     */
    public static synchronized NetworkManager getInstance(Context context,
                                                          SecureNative secureNative,
                                                          boolean debugMode) {
        if (instance == null) {
            instance = new NetworkManager(context, secureNative, debugMode);
        }
        return instance;
    }

    /**
     * Get the current singleton instance (may be null if not yet initialized).
     */
    public static NetworkManager getIns() {
        return instance;
    }

    /**
     * Get the OkHttpClient for fallback raw HTTP calls.
     */
    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * Create a Retrofit service from an API interface class.
     *
     * @param serviceClass The Retrofit interface class to implement
     * @param <T>          The service type
     * @return A Retrofit implementation of the service interface
     */
    public <T> T createService(Class<T> serviceClass) {
        return retrofit.create(serviceClass);
    }

    /** The token provider DelegatingCallbacks(manager, 22) hands to AuthInterceptor. */
    public static String getAuthToken(NetworkManager manager) {
        return manager.userPreferences.getAuthToken();
    }
}
