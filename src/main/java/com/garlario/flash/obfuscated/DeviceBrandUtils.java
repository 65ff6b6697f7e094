/*
 * Detects two device families from build data. isEmui looks for an EMUI version system property,
 * read by reflection. isHonor matches brand or manufacturer names. Neither method keeps state or
 * throws, so both can be called at any time.
 */
package com.garlario.flash.obfuscated;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class DeviceBrandUtils {
    public static final int defaultFlag = 0;

    public static boolean isEmui() {
        boolean isEmui = false;
        try {
            // SystemProperties is a hidden platform class, so it is reached by reflection. Any
            // failure, such as a missing class or method, is caught and leaves the result false.
            Class<?> systemPropsClass = Class.forName("android.os.SystemProperties");
            Method getMethod = systemPropsClass.getDeclaredMethod("get", String.class);
            String emuiVersion = (String) getMethod.invoke(systemPropsClass, "ro.build.version.emui");
            // Only a non-empty property value counts as EMUI; a null or empty value gives false.
            isEmui = !TextUtils.isEmpty(emuiVersion);
        } catch (Exception e) {
        }
        return isEmui;
    }

    public static boolean isHonor() {
        String brand = Build.BRAND;
        // The match is a case-insensitive prefix, using the default locale. For example, "Honor"
        // lowercases to "honor" and matches. A null or empty brand moves on to the manufacturer
        // check.
        if (!TextUtils.isEmpty(brand) && brand.toLowerCase().startsWith("honor")) {
            return true;
        }
        String manufacturer = Build.MANUFACTURER;
        if (!TextUtils.isEmpty(manufacturer) && manufacturer.toLowerCase().startsWith("honor")) {
            return true;
        }
        return "HONOR".equalsIgnoreCase(manufacturer);
    }

    static {
        new AtomicBoolean(false);
    }
}
