/*
 * Singleton context element that is also its own key, so a lookup matches only itself. get returns
 * this element for its own key and null for any other. fold passes the initial value and this
 * element to the operation exactly once. minusKey and plus delegate to helpers elsewhere.
 */
package com.garlario.flash.obfuscated;

import kotlin.jvm.internal.Intrinsics;

public final class EmptyContext implements ContextElement, kotlin.coroutines.CoroutineContext.Key {
    public static final EmptyContext INSTANCE = new EmptyContext();

    @Override
    public final Object fold(Object initial, ContextFoldOperation contextFoldOperation) {
        return contextFoldOperation.invoke(initial, this);
    }

    @Override
    public final ContextElement get(kotlin.coroutines.CoroutineContext.Key contextKey) {
        Intrinsics.checkNotNullParameter(contextKey, "key");
        if (Intrinsics.areEqual(this, contextKey)) {
            return this;
        }
        return null;
    }

    @Override
    public final kotlin.coroutines.CoroutineContext.Key getKey() {
        return this;
    }

    @Override
    public final HostResponseCallback minusKey(kotlin.coroutines.CoroutineContext.Key contextKey) {
        return Metrics.minusContextKey(this, contextKey);
    }

    @Override
    public final HostResponseCallback plus(HostResponseCallback hostResponseCallback) {
        Intrinsics.checkNotNullParameter(hostResponseCallback, "context");
        return DeviceIdHolder.plusContext(this, hostResponseCallback);
    }
}
