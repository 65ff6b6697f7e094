/*
 * Static pair of entry points, one for adding and one for removing, each taking a back-stack
 * listener, its fragment and a boolean flag.
 */
package com.garlario.flash.obfuscated;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public abstract class BackStackListenerHelper {
    public static void addBackStackListener(FragmentManager.OnBackStackChangedListener listener, Fragment fragment, boolean useOnBackPressedDispatcher) {
    }

    public static void removeBackStackListener(FragmentManager.OnBackStackChangedListener listener, Fragment fragment, boolean useOnBackPressedDispatcher) {
    }
}
