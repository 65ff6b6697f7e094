package com.garlario.flash.obfuscated;

import android.app.Activity;

/**
 * Starts intents for a result from an activity (UiUtils.startForResult).
 */
public final class ActivityLauncher {
    public final Activity activity;
    public final int kind;

    public ActivityLauncher(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }
}
