package com.garlario.flash.obfuscated;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistryOwner;

public abstract class LifecycleUtils {
    /**
     * Returns the owner's lifecycle through getLifecycle. The owner must not be null.
     */
    public static Lifecycle obtainLifecycle(LifecycleRegistryOwner lifecycleRegistryOwner) {
        return lifecycleRegistryOwner.getLifecycle();
    }
}
