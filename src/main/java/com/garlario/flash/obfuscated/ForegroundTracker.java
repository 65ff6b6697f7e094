/*
 * Lifecycle callbacks that keep AppLifecycleTracker.backgrounded in step with activity pauses and
 * resumes. Every callback first rejects a null activity through Preconditions.checkNotNull. Only
 * pause sets the flag true and only resume sets it false, so the flag reflects whichever of those
 * two events came last across all activities. To see every activity, it must be registered on the
 * Application.
 */
package com.garlario.flash.obfuscated;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ForegroundTracker implements Application.ActivityLifecycleCallbacks
{
    @Override
    public final void onActivityCreated(final Activity activity, final Bundle savedInstanceState) {
        Preconditions.checkNotNull(activity, "activity");
    }
    
    @Override
    public final void onActivityDestroyed(final Activity activity) {
        Preconditions.checkNotNull(activity, "activity");
    }
    
    @Override
    public final void onActivityPaused(final Activity activity) {
        Preconditions.checkNotNull(activity, "activity");
        // When one activity hands over to another, the outgoing pause sets true and the incoming
        // resume then sets false, so the flag ends false.
        AppLifecycleTracker.backgrounded = true;
    }
    
    @Override
    public final void onActivityResumed(final Activity activity) {
        Preconditions.checkNotNull(activity, "activity");
        AppLifecycleTracker.backgrounded = false;
    }
    
    @Override
    public final void onActivitySaveInstanceState(final Activity activity, final Bundle bundle) {
        Preconditions.checkNotNull(activity, "activity");
        // The saved-state bundle must also be non-null and is reported under the name outState.
        Preconditions.checkNotNull(bundle, "outState");
    }
    
    @Override
    public final void onActivityStarted(final Activity activity) {
        Preconditions.checkNotNull(activity, "activity");
    }
    
    @Override
    public final void onActivityStopped(final Activity activity) {
        Preconditions.checkNotNull(activity, "activity");
    }
}
