package com.garlario.flash.obfuscated;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Small helpers of the permission request flow.
 */
public final class PermissionUtils {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** From Android 11 the permission dialog's exit animation is waited out before continuing. */
    public static boolean shouldDelayAnimation() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    public static ArrayList<String> asList(String[] permissions) {
        return new ArrayList<>(Arrays.asList(permissions));
    }

    public static boolean isSamePermission(String a, String b) {
        return a != null && a.equalsIgnoreCase(b);
    }

    public static boolean contains(ArrayList<String> permissions, String permission) {
        for (String p : permissions) {
            if (isSamePermission(p, permission)) {
                return true;
            }
        }
        return false;
    }

    /** The activity behind a context, or null. */
    public static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** This app's settings page, where the user can grant denied permissions by hand. */
    public static Intent buildPermissionSettingsIntent(Context context, ArrayList permissions) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        return intent;
    }

    /** The permissions this app's manifest requests, or null when the package cannot be read. */
    public static ManifestPermissions getManifestPermissions(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            ManifestPermissions manifest = new ManifestPermissions();
            if (info.requestedPermissions != null) {
                for (String name : info.requestedPermissions) {
                    ClickIdResolver.addPermissionEntry(manifest.permissions, name, Integer.MAX_VALUE);
                }
            }
            return manifest;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
