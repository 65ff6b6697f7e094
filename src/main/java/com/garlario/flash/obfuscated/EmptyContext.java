/*
 * Singleton context element that is also its own key, so a lookup matches only itself. get returns
 * this element for its own key and null for any other. fold passes the initial value and this
 * element to the operation exactly once. minusKey and plus delegate to helpers elsewhere.
 */
package com.garlario.flash.obfuscated;

public final class EmptyContext implements ContextElement, ContextKey {
    public static final EmptyContext INSTANCE = new EmptyContext();

    @Override
    public final Object fold(Object initial, ContextFoldOperation contextFoldOperation) {
        return contextFoldOperation.invoke(initial, this);
    }

    @Override
    public final ContextElement get(ContextKey contextKey) {
        NullChecks.checkNotNullParam(contextKey, "key");
        if (NullChecks.areEqual(this, contextKey)) {
            return this;
        }
        return null;
    }

    @Override
    public final ContextKey getKey() {
        return this;
    }

    @Override
    public final HostResponseCallback minusKey(ContextKey contextKey) {
        return Metrics.minusContextKey(this, contextKey);
    }

    @Override
    public final HostResponseCallback plus(HostResponseCallback hostResponseCallback) {
        NullChecks.checkNotNullParam(hostResponseCallback, "context");
        return DeviceIdHolder.plusContext(this, hostResponseCallback);
    }
}
