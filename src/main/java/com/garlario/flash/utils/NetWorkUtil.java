/*
 * Asks ConnectivityManager for the active network and reports whether it is connected.
 */
package com.garlario.flash.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Whether the device has a connected network (ProcessingInterceptor serves cache-only without). */
public class NetWorkUtil {
    public static boolean checkNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service counts as offline.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A null active network also means no connection.
        return info != null && info.isConnected();
    }
}
