package com.garlario.flash.obfuscated;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

/**
 * Opens the login dialog from the profile tab. resultCallback is handed to the dialog, whose close
 * button then tells DeviceIdHolder's dialog listener.
 */
public final class LoginLauncher {
    public static AppLifecycleTracker resultCallback;

    private LoginLauncher() {
    }

    /**
     * Marks whether a login is pending, as the login gate does before it shows the dialog.
     */
    public static void prepareLoginFlow(Context context, boolean pending) {
        if (context instanceof Activity) {
            DeviceIdHolder.setPendingLogin((Activity) context, pending);
        }
    }

    public static void launchLogin(FragmentActivity activity) {
        LoginDialogFragment dialog = new LoginDialogFragment();
        dialog.resultCallback = resultCallback;
        dialog.show(activity.getSupportFragmentManager(), "LoginDialogFragment");
    }
}
