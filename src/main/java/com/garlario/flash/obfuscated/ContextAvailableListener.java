/*
 * Runs once the activity has a context. It hands the activity and that context to a static helper
 * on ComponentActivity for mode 0, or on FragmentActivity for any other mode.
 */
package com.garlario.flash.obfuscated;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.fragment.app.FragmentActivity;

public final class ContextAvailableListener implements OnContextAvailableListener {
    public final int mode;
    public final ComponentActivity activity;

    public ContextAvailableListener(ComponentActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override // androidx.activity.contextaware.OnContextAvailableListener
    public final void onContextAvailable(Context context) {
        switch (this.mode) {
            case 0:
                ComponentActivity.h(this.activity, context);
                return;
            default:
                // The cast throws ClassCastException unless the activity really is a
                // FragmentActivity.
                FragmentActivity.k((FragmentActivity) this.activity, context);
                return;
        }
    }
}
