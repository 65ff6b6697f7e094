package com.garlario.flash.network.base.interceptor;

import android.content.Context;

import com.garlario.flash.device.DeviceManager;
import com.garlario.flash.device.DevicePreferences;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp interceptor that adds {@code X-Device-UUID} header.
 *
 * <p>Requests whose URL contains the device API path are passed through unchanged.
 *
 * <p>The UUID is read from DevicePreferences first, then synchronously from
 * DeviceManager; if still unavailable, the request proceeds without the header.
 */
public class DeviceUuidInterceptor implements Interceptor {

    private static final String TAG = "DeviceUuidInterceptor";

    public static final String HEADER_DEVICE_UUID = "X-Device-UUID";
    private static final String DEVICE_API_PATH = "device/";

    private final DevicePreferences devicePreferences;

    public DeviceUuidInterceptor(DevicePreferences devicePreferences) {
        this.devicePreferences = devicePreferences;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        String urlString = original.url().toString();

        if (urlString.contains(DEVICE_API_PATH)) {
            return chain.proceed(original);
        }

        String deviceUuid = devicePreferences.getDeviceUuid();
        // If preference UUID is empty, try to get a synchronous UUID from DeviceManager
        if (deviceUuid == null || deviceUuid.isEmpty()) {
            try {
                Context ctx = devicePreferences.getContext();
                if (ctx != null) {
                    DeviceManager dm = DeviceManager.getInstance(ctx);
                    String syncUuid = dm.getDeviceUuidSync();
                    if (syncUuid != null && !syncUuid.isEmpty()) {
                        deviceUuid = syncUuid;
                    }
                }
            } catch (Exception ignored) {
                // Best-effort: never throw from interceptor
            }
        }

        if (deviceUuid == null || deviceUuid.isEmpty()) {
            return chain.proceed(original);
        }

        Request modified = original.newBuilder()
                .header(HEADER_DEVICE_UUID, deviceUuid)
                .build();

        return chain.proceed(modified);
    }
}
