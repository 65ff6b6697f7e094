package com.garlario.flash.network.base.interceptor;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * First interceptor of the client: tags every request with the API version and the app version
 * ("versionName-versionCode").
 */
public class HeaderInterceptor implements Interceptor {
    private final String apiVersion;
    private final String appVersion;

    public HeaderInterceptor(String apiVersion, String appVersion) {
        this.apiVersion = apiVersion;
        this.appVersion = appVersion;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder()
                .header("X-API-Version", apiVersion)
                .header("X-App-Version", appVersion)
                .build());
    }
}
