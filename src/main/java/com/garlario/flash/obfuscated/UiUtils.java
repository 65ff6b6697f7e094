/*
 * Static wrappers: the toast goes through ToastUtils.show, and starts go through the context or
 * activity that the launcher holds.
 */
package com.garlario.flash.obfuscated;

import android.content.Intent;

/**
 * Toasts and activity starts of the permission flow.
 */
public final class UiUtils {
    public static void showToast(String text) {
        ToastUtils.show(text);
    }

    public static void startActivity(ContextLauncher launcher, Intent intent) {
        launcher.context.startActivity(intent);
    }

    /**
     * The result comes back to that activity's onActivityResult under requestCode.
     */
    public static void startForResult(ActivityLauncher launcher, Intent intent, int requestCode) {
        launcher.activity.startActivityForResult(intent, requestCode);
    }
}
