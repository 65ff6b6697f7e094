/*
 * Passes straight to PermissionChecker.check, so an empty list also counts as all granted.
 */
package com.garlario.flash.obfuscated;

import android.content.Context;

import java.util.ArrayList;

/**
 * Whether every given permission is granted.
 */
public final class PermissionHelper {
    public static boolean hasPermissions(Context context, ArrayList<String> permissions) {
        return PermissionChecker.check(context, permissions);
    }
}
