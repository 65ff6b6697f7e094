package com.garlario.flash.obfuscated;

public final class WrappedKey implements ContextKey {
    public final Transformer config;
    public final ContextKey rootKey;

    /**
     * baseKey must be non-null. config must be a Transformer or the cast throws
     * ClassCastException.
     */
    public WrappedKey(ContextKey baseKey, ValueFunction config) {
        NullChecks.checkNotNull(baseKey, "baseKey");
        this.config = (Transformer) config;
        // Nested keys always point at the outermost base key
        this.rootKey = ((baseKey instanceof WrappedKey) ? ((WrappedKey) baseKey).rootKey : baseKey);
    }
}
