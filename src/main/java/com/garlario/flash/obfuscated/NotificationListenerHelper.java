/*
 * Static entry points for reporting a player notification as posted or cancelled; both accept the
 * listener, notification id and ongoing flag and return without acting on them.
 */
package com.garlario.flash.obfuscated;

import android.app.Notification;

import com.google.android.exoplayer2.ui.PlayerNotificationManager;

public abstract class NotificationListenerHelper {
    public static void notifyPosted(PlayerNotificationManager.NotificationListener listener, int id, Notification notification, boolean isOngoing) {}
    public static void notifyCancelled(PlayerNotificationManager.NotificationListener listener, int id, boolean isOngoing) {}
}
