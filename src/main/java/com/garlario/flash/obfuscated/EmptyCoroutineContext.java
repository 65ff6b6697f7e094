/*
 * Singleton coroutine context with no elements. get finds nothing, fold hands back the initial
 * value, minusKey returns itself and plus returns the other context, so it acts as the identity
 * when contexts are combined.
 */
package com.garlario.flash.obfuscated;

import java.io.Serializable;

public final class EmptyCoroutineContext implements CoroutineContext, Serializable {
    private static final long serialVersionUID = 0;
    public static final EmptyCoroutineContext INSTANCE = new EmptyCoroutineContext();

    @Override
    public final ContextElement get(kotlin.coroutines.CoroutineContext.Key key) {
        // A null key is still rejected, even though the lookup would find nothing.
        Preconditions.checkNotNull(key, "key");
        return null;
    }

    @Override
    public final String toString() {
        return "EmptyCoroutineContext";
    }

    /**
     * Deserialization resolves to INSTANCE, so only one instance is kept even after a serialize
     * and read round trip.
     */
    private final Object readResolve() {
        return INSTANCE;
    }

    @Override
    public final Object fold(Object initial, ContextFoldOperation operation) {
        return initial;
    }

    @Override
    public final CoroutineContext minusKey(kotlin.coroutines.CoroutineContext.Key key) {
        Preconditions.checkNotNull(key, "key");
        return this;
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        Preconditions.checkNotNull(context, "context");
        return context;
    }

    @Override
    public final int hashCode() {
        return 0;
    }
}
