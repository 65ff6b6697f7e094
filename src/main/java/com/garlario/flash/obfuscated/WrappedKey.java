package com.garlario.flash.obfuscated;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

public final class WrappedKey implements kotlin.coroutines.CoroutineContext.Key {
    public final Lambda config;
    public final kotlin.coroutines.CoroutineContext.Key rootKey;

    /**
     * baseKey must be non-null. config must be a Lambda or the cast throws
     * ClassCastException.
     */
    public WrappedKey(kotlin.coroutines.CoroutineContext.Key baseKey, ValueFunction config) {
        Intrinsics.checkNotNull(baseKey, "baseKey");
        this.config = (Lambda) config;
        // Nested keys always point at the outermost base key
        this.rootKey = ((baseKey instanceof WrappedKey) ? ((WrappedKey) baseKey).rootKey : baseKey);
    }
}
