/*
 * Static default bodies for the six DefaultLifecycleObserver callbacks; each only passes owner to
 * Preconditions.checkNotNullParameter under the name owner and does nothing else with either
 * argument.
 */
package com.garlario.flash.obfuscated;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Abstract and holding only static methods, so it is used without an instance.
 */
public abstract class LifecycleObserverDefaults {
    public static void onCreate(DefaultLifecycleObserver observer, LifecycleOwner owner) {
        Preconditions.checkNotNullParameter(owner, "owner");
    }

    public static void onStart(DefaultLifecycleObserver observer, LifecycleOwner owner) {
        Preconditions.checkNotNullParameter(owner, "owner");
    }

    public static void onResume(DefaultLifecycleObserver observer, LifecycleOwner owner) {
        Preconditions.checkNotNullParameter(owner, "owner");
    }

    public static void onPause(DefaultLifecycleObserver observer, LifecycleOwner owner) {
        Preconditions.checkNotNullParameter(owner, "owner");
    }

    public static void onStop(DefaultLifecycleObserver observer, LifecycleOwner owner) {
        Preconditions.checkNotNullParameter(owner, "owner");
    }

    public static void onDestroy(DefaultLifecycleObserver observer, LifecycleOwner owner) {
        Preconditions.checkNotNullParameter(owner, "owner");
    }
}
