/*
 * Produces device identifier strings: getAndroidId and getImei each try a platform source first
 * and otherwise fall back to generateFallbackDeviceId. The fallback hashes build properties with
 * SHA-256 into a 64-character lowercase hex string that stays the same across calls on the same
 * build. Only a null context yields an empty string; an exception or an unusable value switches to
 * the fallback.
 */
package com.garlario.flash.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DeviceUtils {
    private static final String TAG = "DeviceUtils";

    /**
     * The context argument is not read; the ID comes only from Build fields, so devices of the
     * same model and firmware get the same hash.
     */
    private static String generateFallbackDeviceId(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append(Build.BOARD).append("_")
          .append(Build.BRAND).append("_")
          .append(Build.DEVICE).append("_")
          .append(Build.MANUFACTURER).append("_")
          .append(Build.MODEL).append("_")
          .append(Build.PRODUCT);
        
        // Only the first (preferred) ABI is included.
        if (Build.SUPPORTED_ABIS.length > 0) {
            sb.append("_").append(Build.SUPPORTED_ABIS[0]);
        }
        
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(sb.toString().getBytes());
            StringBuilder hexString = new StringBuilder();
            for (byte b : hash) {
                // Masking with 0xff maps a negative byte into 0..255, and the padding below keeps
                // two digits per byte, e.g. byte 0x0A gives "a", then "0a".
                String hex = Integer.toHexString(0xff & b);
                if (hex.length() == 1) hexString.append('0');
                hexString.append(hex);
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            // Reached only if the runtime lacks SHA-256; unlike the hash, this value changes on
            // every call.
            return "fallback_" + System.currentTimeMillis();
        }
    }

    public static String getAndroidId(Context context) {
        if (context == null) return "";
        try {
            String androidId = Settings.Secure.getString(
                context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // Null, empty and one fixed value are rejected and replaced by the fallback hash.
            if (androidId != null && !androidId.isEmpty() && 
                !"9774d56d682e549c".equals(androidId)) {
                return androidId;
            }
            return generateFallbackDeviceId(context);
        } catch (Exception e) {
            return generateFallbackDeviceId(context);
        }
    }

    public static String getImei(Context context) {
        if (context == null) return "";
        String imei = "";
        try {
            // Without READ_PHONE_STATE granted, imei stays empty and is replaced by the fallback
            // below.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager tm = (TelephonyManager) 
                    context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    try {
                        // API 26 and up use getImei; older levels use getDeviceId.
                        if (Build.VERSION.SDK_INT >= 26) {
                            imei = tm.getImei();
                        } else {
                            imei = tm.getDeviceId();
                        }
                    } catch (SecurityException e) {
                    }
                }
            }
            // An all-zero IMEI is treated the same as a missing one.
            if (imei == null || imei.isEmpty() || "000000000000000".equals(imei)) {
                imei = generateFallbackDeviceId(context);
            }
            return imei;
        } catch (Exception e) {
            return generateFallbackDeviceId(context);
        }
    }
}
