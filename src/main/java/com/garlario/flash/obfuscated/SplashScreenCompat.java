package com.garlario.flash.obfuscated;

import android.window.SplashScreenView;

import j$.time.Instant;
import j$.time.TimeConversions;

public abstract class SplashScreenCompat {
    /**
     * Converts the platform Instant, an API 31 method, to the j$.time type.
     */
    public static Instant iconAnimationStart(SplashScreenView view) {
        return TimeConversions.convert(view.getIconAnimationStart());
    }
}
