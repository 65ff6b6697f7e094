package com.garlario.flash.obfuscated;

import android.content.Context;

import com.garlario.flash.security.SecureNative;

/**
 * The app's security component: the process's SecureNative, initialised with the application
 * context the first time it is asked for (before DeviceManager uses it). Callers name it by three
 * fields; all hold the same instance.
 */
public final class SecurityHolder {
    private static volatile SecurityHolder instance;

    public final SecureNative secureNative;
    public final SecureNative config;
    public final SecureNative token;

    private SecurityHolder(Context context) {
        SecureNative secure = SecureNative.getInstance();
        secure.initialize(context.getApplicationContext());
        this.secureNative = secure;
        this.config = secure;
        this.token = secure;
    }

    public static SecurityHolder getInstance(Context context) {
        if (instance == null) {
            synchronized (SecurityHolder.class) {
                if (instance == null) {
                    instance = new SecurityHolder(context);
                }
            }
        }
        return instance;
    }

    public static SecurityHolder create(Context context) {
        return getInstance(context);
    }
}
