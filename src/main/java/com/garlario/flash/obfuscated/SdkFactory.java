package com.garlario.flash.obfuscated;

import android.content.Context;

/**
 * Starts the attribution SDK stand-in: keeps its carrier settings and hands out its parameters.
 * Its events go only to the local server (DispatchTask kind 2 through ServerSetting).
 */
public final class SdkFactory {
    public static SdkParams defaultParams = new SdkParams();

    public static SdkParams create(Context context, ConfigHolder config) {
        SimOperators.configs = config.configs;
        return defaultParams;
    }
}
