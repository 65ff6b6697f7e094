/*
 * Tracks the activity in front for the whole app through one shared instance that serves as
 * lifecycle callbacks. Create and resume both set topActivity. Destroy clears it only when it is
 * still that activity, and the other four callbacks do nothing.
 */
package com.garlario.flash.obfuscated;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Knows the activity in front (the last one created or resumed and not yet destroyed), so a toast
 * can use that activity's window.
 */
public final class ActivityMonitor implements Application.ActivityLifecycleCallbacks {
    private static final ActivityMonitor INSTANCE = new ActivityMonitor();

    public Activity topActivity;

    public static ActivityMonitor getInstance() {
        return INSTANCE;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        topActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        topActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // This check keeps a newer activity in front. If B resumes before A is destroyed, A's
        // destruction leaves B in place.
        if (topActivity == activity) {
            topActivity = null;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
