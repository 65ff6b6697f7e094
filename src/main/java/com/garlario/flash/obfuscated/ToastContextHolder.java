/*
 * Dismisses a controller when one tracked activity pauses, and tears down when that activity is
 * destroyed. Every callback ignores activities other than the stored one. On destruction the
 * holder dismisses the listener, unregisters itself and clears the activity reference. The holder
 * must be registered and have its activity and listener set before these callbacks can act.
 */
package com.garlario.flash.obfuscated;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import com.garlario.flash.FlashDreamApplication;

public final class ToastContextHolder implements Application.ActivityLifecycleCallbacks {
    public FlashDreamApplication application;
    public ToastController listener;
    public Activity activity;

    @Override
    public void onActivityStarted(final Activity a) {
    }

    @Override
    public void onActivityResumed(final Activity a) {
    }

    @Override
    public void onActivityPaused(final Activity a) {
        // When the holder is registered on the application, callbacks arrive for every activity,
        // so only the tracked one passes this check.
        if (activity != a) {
            return;
        }
        ToastController controller = listener;
        if (controller != null) {
            controller.cancel();
            return;
        }
    }

    @Override
    public void onActivityStopped(final Activity a) {
    }

    @Override
    public void onActivitySaveInstanceState(final Activity a, final Bundle b) {
    }

    @Override
    public void onActivityDestroyed(final Activity a) {
        if (activity != a) {
            return;
        }
        ToastController controller;
        controller = listener;
        if (controller != null) {
            controller.cancel();
        }
        // detach needs the activity still set so it can unregister, so the reference is cleared
        // only after it runs.
        detach();
        activity = null;
    }

    @Override
    public void onActivityCreated(final Activity a, final Bundle b) {
    }

    /**
     * The listener is cleared first. On API 29 and later the holder unregisters from the activity
     * itself, where activity-level registration exists. On older versions it unregisters from the
     * activity's application. With no activity set, it only drops the listener.
     */
    public final void detach() {
        listener = null;
        Activity ctx = activity;
        if (ctx == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 29) {
            ctx.unregisterActivityLifecycleCallbacks(this);
        } else {
            ctx.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }
}
