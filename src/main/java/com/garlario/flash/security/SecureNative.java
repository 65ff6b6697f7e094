/*
 * Wraps a native library behind one lazily created instance, which must get a Context through
 * initialize before its encrypt, decrypt, signature, fingerprint and emulator calls do any work;
 * until then they return "" (or true for the emulator check). initialize keeps the application
 * context and, the first time only, stores a SHA-256 hex hash of the app's first signing
 * certificate. getDeviceFingerprint gathers the Android ID, a Build summary, an empty OAID and a
 * hex gservices ID, caching each lookup, and hands them with that hash to native code. The
 * native-calling methods catch Exception and return "" (or true) instead of throwing.
 */
package com.garlario.flash.security;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SecureNative {

    private static final String TAG = "SecureNative";
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static SecureNative instance;

    private Context context;
    /**
     * Null means the emulator check has not run yet; once set it is never recomputed.
     */
    private Boolean isEmulator;
    private String deviceFingerprint;
    /**
     * Set once by initialize; while null or empty, getDeviceFingerprint returns "" without calling
     * native code.
     */
    private String appSignature;
    /**
     * Null means the value has not been looked up yet; "" means the lookup failed or found
     * nothing, and that empty result is cached, so it is not retried.
     */
    private String androidId;
    private String gsfId;
    private String deviceInfo;

    /**
     * Maps a value from 0 to 15 to its lowercase hex digit.
     */
    private static final char[] HEX_ARRAY = "0123456789abcdef".toCharArray();

    static {
        // Loads the native library when the class is first used; a load error is ignored, so the
        // class still loads.
        try {
            System.loadLibrary("native-lib");
        }catch(UnsatisfiedLinkError ignored) {
        }
    }

    /**
     * Private so that the only instance comes from getInstance.
     */
    private SecureNative() {
    }

    /**
     * Writes two lowercase hex characters per byte, high nibble first. For example, bytes {0x0A,
     * -1} give "0aff", and an empty array gives "".
     */
    private String bytesToHexString(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            // The mask stops sign extension: byte -1 becomes 255, so v >>> 4 is 15, not a negative
            // index.
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = HEX_ARRAY[v >>> 4];
            hexChars[j * 2 + 1] = HEX_ARRAY[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Reads Settings.Secure.ANDROID_ID once; a null result or an exception is stored as "".
     */
    private String getAndroidId() {
        if (androidId != null) return androidId;
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (androidId == null) androidId = "";
            return androidId;
        } catch (Exception e) {
            androidId = "";
            return androidId;
        }
    }

    /**
     * Uses the context passed in, not the field, so initialize can call it before the field
     * matters. Only the first signature is hashed, and the 32-byte SHA-256 digest becomes 64 hex
     * characters.
     */
    private String getAppSignature(Context context) {
        if (context == null) return "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(),
                    PackageManager.GET_SIGNATURES
            );
            
            Signature[] signatures = packageInfo.signatures;
            if (signatures == null || signatures.length <= 0) {
                return "";
            }
            
            Signature signature = signatures[0];
            java.security.MessageDigest digester = java.security.MessageDigest.getInstance("SHA-256");
            digester.update(signature.toByteArray());
            byte[] digest = digester.digest();
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // For a Byte argument, %02x prints the unsigned value, so -1 becomes "ff" and 10
                // becomes "0a".
                builder.append(String.format("%02x", b));
            }
            
            return builder.toString();
        } catch (PackageManager.NameNotFoundException | java.security.NoSuchAlgorithmException ignored) {
            return "";
        }
    }

    /**
     * Builds seven KEY:value pairs, each ending in ';', such as
     * "MODEL:<model>;MANUFACTURER:<maker>;...;FINGERPRINT:<fingerprint>;". The result is cached
     * after the first call.
     */
    private String getDeviceId() {
        if (deviceInfo != null) return deviceInfo;
        try {
            StringBuilder deviceInfoBuilder = new StringBuilder();

            deviceInfoBuilder.append("MODEL:").append(Build.MODEL).append(";");
            deviceInfoBuilder.append("MANUFACTURER:").append(Build.MANUFACTURER).append(";");
            deviceInfoBuilder.append("BRAND:").append(Build.BRAND).append(";");
            deviceInfoBuilder.append("PRODUCT:").append(Build.PRODUCT).append(";");
            deviceInfoBuilder.append("DEVICE:").append(Build.DEVICE).append(";");

            deviceInfoBuilder.append("HARDWARE:").append(Build.HARDWARE).append(";");
            deviceInfoBuilder.append("FINGERPRINT:").append(Build.FINGERPRINT).append(";");

            deviceInfo = deviceInfoBuilder.toString();
            return deviceInfo;
        } catch (Exception e) {
            deviceInfo = "";
            return deviceInfo;
        }
    }

    /**
     * Queries the gservices content provider with "android_id" as the only selection argument,
     * then reads column 1 of the first row.
     */
    private String getGSFId() {
        if (gsfId != null) return gsfId;
        try {
            Uri uri = Uri.parse("content://com.google.android.gsf.gservices");
            String ANDROID_ID = "android_id";

            String[] selectionArgs = new String[]{ANDROID_ID};
            Cursor cursor = context.getContentResolver().query(uri, null, null, selectionArgs, null);

            // Returns "" and caches it if there is no cursor, no first row, or fewer than two
            // columns; any cursor that was opened is closed first.
            if (cursor == null || !cursor.moveToFirst() || cursor.getColumnCount() < 2) {
                if (cursor != null) {
                    cursor.close();
                }
                gsfId = "";
                return "";
            }

            try {
                // Parses the value as decimal and re-encodes it as lowercase hex without leading
                // zeros: "255" becomes "ff", and "-1" becomes "ffffffffffffffff". A null or
                // non-numeric value throws NumberFormatException, which stores "".
                gsfId = Long.toHexString(Long.parseLong(cursor.getString(1)));
                cursor.close();
                return gsfId;
            } catch (NumberFormatException e) {
                cursor.close();
                gsfId = "";
                return "";
            }
        } catch (Exception e) {
            gsfId = "";
            return gsfId;
        }
    }

    /**
     * Always "", so the fingerprint is built with an empty OAID.
     */
    public String getOAID() {
        return "";
    }

    /**
     * Synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized SecureNative getInstance() {
        if (instance == null) {
            instance = new SecureNative();
        }
        return instance;
    }

    /**
     * Turns every two hex characters into one byte, for example "0aff" into {0x0A, (byte) 0xFF}.
     * The string must have even length; otherwise charAt(i + 1) runs past the end and throws.
     */
    private byte[] hexStringToByteArray(String hex) {
        int len = hex.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4) | Character.digit(hex.charAt(i + 1), 16));
        }
        return data;
    }

    /**
     * A null context is ignored. Only the application context is stored, so the instance does not
     * hold on to an Activity. Later calls replace the context but keep the signature hash computed
     * the first time.
     */
    public void initialize(Context context) {
        if (context == null) return;
        this.context = context.getApplicationContext();
        if (appSignature == null) {
            appSignature = getAppSignature(context);
        }
    }

    /**
     * Returns "" if initialize has not run, if the input is null or empty, if the native result is
     * null or empty, or if the native call throws.
     */
    public String encrypt(String data) {
        if (context == null) return "";
        if (data == null || data.isEmpty()) return "";
        try {
            String encrypted = nativeEncryptData(data, this.context);
            if (encrypted == null || encrypted.isEmpty()) return "";
            if (encrypted.contains("1.0.0_")) {
                return encrypted;
            }
            return encrypted;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The native result is returned as it is, so it may be null; only a missing context, empty
     * input or an exception gives "".
     */
    public String decrypt(String encryptedData) {
        if (context == null) return "";
        if (encryptedData == null || encryptedData.isEmpty()) return "";
        try {
            return nativeDecryptData(encryptedData, context);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A null native result and a thrown exception both come back as "".
     */
    public String generateSignature(String data) {
        if (context == null) return "";
        if (data == null || data.isEmpty()) return "";
        try {
            String signature = nativeGenerateSignature(data, context);
            if (signature == null) return "";
            return signature;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Each identifier is fetched from its cache or looked up once. The result is built again on
     * every call, but only a non-null native result is stored in deviceFingerprint.
     */
    public String getDeviceFingerprint() {
        if (context == null) return "";
        if (appSignature == null || appSignature.isEmpty()) return "";
        try {
            String androidId = getAndroidId();
            String deviceId = getDeviceId();
            String oaid = getOAID();
            String gsfId = getGSFId();

            String fingerprint = nativeGetDeviceFingerprint(appSignature, context, androidId, deviceId, oaid, gsfId);
            if (fingerprint == null) return "";
            deviceFingerprint = fingerprint;
            return deviceFingerprint;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * If this runs before initialize, the missing context makes the answer true, and that answer
     * stays cached even after initialize, so initialize must be called first.
     */
    public boolean isRunningOnEmulator() {
        if (isEmulator != null) return isEmulator;

        if (context == null) {
            isEmulator = true;
            return isEmulator;
        }

        try {
            isEmulator = nativeIsRunningOnEmulator(context);
        } catch (Exception e) {
            isEmulator = true;
        }

        return isEmulator;
    }

    /**
     * Every native method takes the application Context from initialize along with its data.
     */
    private native String nativeEncryptData(String data, Context context);
    private native String nativeDecryptData(String encryptedData, Context context);
    private native String nativeGenerateSignature(String data, Context context);
    private native String nativeGetDeviceFingerprint(String appSignature, Context context, String androidId, String deviceId, String oaid, String gsfId);
    private native boolean nativeIsRunningOnEmulator(Context context);
}
