/*
 * Clears Glide's disk cache on a separate thread, using the settings activity as the context Glide
 * is looked up from.
 */
package com.garlario.flash.obfuscated;

import com.bumptech.glide.Glide;
import com.garlario.flash.ui.activity.SettingsActivity;

public final class CacheClearThread extends Thread {
    public final SettingsActivity activity;

    public CacheClearThread(SettingsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Glide requires clearDiskCache to run off the main thread, so it runs here inside run.
        Glide.get(this.activity).clearDiskCache();
    }
}
