/*
 * getContentText ignores both of its arguments and always returns null.
 */
package com.garlario.flash.obfuscated;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;

public abstract class MediaDescriptionHelper {
    public static CharSequence getContentText(PlayerNotificationManager.MediaDescriptionAdapter mediaDescriptionAdapter, Player player) {
        return null;
    }
}
