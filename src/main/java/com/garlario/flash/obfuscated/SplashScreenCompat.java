package com.garlario.flash.obfuscated;

import android.window.SplashScreenView;

import java.time.Instant;

public abstract class SplashScreenCompat {
    /**
     * Returns the platform Instant, an API 31 method.
     */
    public static Instant iconAnimationStart(SplashScreenView view) {
        return view.getIconAnimationStart();
    }
}
