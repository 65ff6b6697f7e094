/*
 * Checks each permission in turn and returns false at the first one not granted; an empty list
 * gives true.
 */
package com.garlario.flash.obfuscated;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * Whether every permission of a request is already granted.
 */
public final class PermissionChecker {
    /**
     * Used only through its static method; it is never instantiated.
     */
    private PermissionChecker() {
    }

    public static boolean check(Context context, ArrayList<String> permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
