package com.garlario.flash.utils;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * The system navigation bar below the app: its height as measured from the window insets (kept
 * for views that ask later) and whether the device uses gesture navigation.
 */
public class NavigationBarUtils {
    private static int bottomInsetHeight;
    private static boolean gestureNavigation;

    /** Measures the navigation-bar inset of the activity's window; keeps the last value while the window has none. */
    public static void updateBottomInsetHeight(Activity activity) {
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(activity.getWindow().getDecorView());
        if (insets != null) {
            bottomInsetHeight = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
        }
    }

    public static int getBottomInsetHeight() {
        return bottomInsetHeight;
    }

    /** The system's navigation bar height resource, whether or not the bar is shown. */
    public static int getNavigationBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Reads the system navigation mode (2 = gestures) and keeps it for the no-argument form. */
    public static boolean isGestureNavigationEnabled(Activity activity) {
        gestureNavigation = Settings.Secure.getInt(activity.getContentResolver(), "navigation_mode", 0) == 2;
        return gestureNavigation;
    }

    public static boolean isGestureNavigationEnabled() {
        return gestureNavigation;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static boolean isVivoBrand() {
        return "vivo".equalsIgnoreCase(Build.BRAND);
    }
}
