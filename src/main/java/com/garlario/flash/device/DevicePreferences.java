package com.garlario.flash.device;

import android.content.Context;
import android.content.SharedPreferences;

import com.garlario.flash.security.SecureNative;

/**
 * The device identity the server handed out, kept in SharedPreferences "device_prefs" (the file
 * DeviceManager.checkPreferencesFile looks for): UUID, register time and expiry.
 */
public class DevicePreferences {
    private static final String KEY_DEVICE_UUID = "device_uuid";
    private static final String KEY_REGISTER_TIME = "register_time";
    private static final String KEY_EXPIRES_AT = "expires_at";

    private final Context context;
    private final SecureNative secureNative;
    private final SharedPreferences prefs;

    public DevicePreferences(Context context, SecureNative secureNative) {
        this.context = context.getApplicationContext();
        this.secureNative = secureNative;
        this.prefs = this.context.getSharedPreferences("device_prefs", Context.MODE_PRIVATE);
    }

    public Context getContext() {
        return context;
    }

    public String getDeviceUuid() {
        return prefs.getString(KEY_DEVICE_UUID, null);
    }

    public void saveDeviceUuid(String deviceUuid) {
        prefs.edit().putString(KEY_DEVICE_UUID, deviceUuid).apply();
    }

    public long getRegisterTime() {
        return prefs.getLong(KEY_REGISTER_TIME, 0L);
    }

    public void saveRegisterTime(long time) {
        prefs.edit().putLong(KEY_REGISTER_TIME, time).apply();
    }

    /** Stored as the server sent it: epoch milliseconds or an ISO-8601 instant. */
    public void saveExpiresAt(String expiresAt) {
        prefs.edit().putString(KEY_EXPIRES_AT, expiresAt).apply();
    }

    /** The expiry in epoch milliseconds; 0 when none is stored or it cannot be read. */
    public long getExpiryTime() {
        String expiresAt = prefs.getString(KEY_EXPIRES_AT, null);
        if (expiresAt == null || expiresAt.isEmpty()) {
            return 0L;
        }
        try {
            return Long.parseLong(expiresAt);
        } catch (NumberFormatException notMillis) {
            try {
                return java.time.Instant.parse(expiresAt).toEpochMilli();
            } catch (Exception unreadable) {
                return 0L;
            }
        }
    }

    public void clear() {
        prefs.edit().clear().apply();
    }
}
