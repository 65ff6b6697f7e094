package com.garlario.flash.obfuscated;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.garlario.flash.FlashDreamApplication;

/**
 * The application for code that has no context of its own, plus small helpers that share this
 * name in the code (notification settings, storage permissions, segment lookup of a
 * SegmentedByteString).
 */
public final class AppContextHolder {
    public static FlashDreamApplication context;

    public static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** The app's notification settings page (the app details page before Android 8). */
    public static Intent getNotificationSettingsIntent(Context context) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        }
        return intent;
    }

    public static String identityHashCode(Object object) {
        return Integer.toHexString(System.identityHashCode(object));
    }

    public static void requirePositive(int value) {
        if (value < 1) {
            throw new IllegalArgumentException("Expected positive parallelism level, but got " + value);
        }
    }

}
