package com.garlario.flash.utils.upload;

import android.os.Handler;
import android.os.Looper;

import com.garlario.flash.FlashDreamApplication;
import com.garlario.flash.constant.ServerSetting;
import com.garlario.flash.network.api.CommonDataApi;
import com.garlario.flash.network.base.interceptor.AuthInterceptor;
import com.garlario.flash.util.preferences.UserPreferences;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    private static final String BASE_URL = "http://203.0.113.1:8080/";
    private static Retrofit retrofit;

    public static CommonDataApi getUploadService() {
        if (retrofit == null) {
            UserPreferences preferences  = new UserPreferences(FlashDreamApplication.instance);
            // 创建日志拦截器
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

            // 构建 OkHttpClient，注入鉴权拦截器
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(loggingInterceptor)
                    .addInterceptor(
                            new AuthInterceptor(() -> preferences.getAuthToken())
                    )
                    .build();

            retrofit = new Retrofit.Builder()
                    .baseUrl(ServerSetting.apply(BASE_URL))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    // Replies on the main thread, as Retrofit does on a device, also on a host that is not one.
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }

        return retrofit.create(CommonDataApi.class);
    }

    /** The token provider DelegatingCallbacks(preferences, …) hands to AuthInterceptor. */
    public static String resolveAuthToken(UserPreferences preferences) {
        return preferences.getAuthToken();
    }
}
