package com.garlario.flash.obfuscated;

import java.io.Serializable;

/**
 * Serialised form of a combined coroutine context. Only the element array is stored.
 */
public final class CombinedContext implements Serializable {
    private static final long serialVersionUID = 0L;

    public final CoroutineContext[] elements;

    public CombinedContext(CoroutineContext[] coroutineContextArr) {
        this.elements = coroutineContextArr;
    }

    // Rebuilds the combined context from its elements after deserialization
    private final Object readResolve() {
        // Folding from EmptyCoroutineContext through plus rebuilds the context. An empty array
        // yields EmptyCoroutineContext itself.
        CoroutineContext coroutineContext = EmptyCoroutineContext.INSTANCE;
        for (CoroutineContext coroutineContext2 : this.elements) {
            coroutineContext = coroutineContext.plus(coroutineContext2);
        }
        return coroutineContext;
    }
}
