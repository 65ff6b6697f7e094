/*
 * Wraps one SharedPreferences file chosen by name and reads booleans from it.
 */
package com.garlario.flash.util.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/** A named SharedPreferences file (e.g. "vip_guide_prefs"). */
public class PreferenceManager {
    private final SharedPreferences prefs;

    public PreferenceManager(Context context, String name) {
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Returns defValue when the key has never been written to that file.
     */
    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }
}
