package com.garlario.flash.obfuscated;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;

/**
 * Whether every given permission is granted.
 */
public final class PermissionHelper {
    public static boolean hasPermissions(Context context, ArrayList<String> permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
