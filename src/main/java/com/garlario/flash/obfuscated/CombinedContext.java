/*
 * Serialized form of a combined coroutine context. It stores the context's elements as an array
 * and, on deserialization, rebuilds a live context from them.
 */
package com.garlario.flash.obfuscated;

import java.io.Serializable;

public final class CombinedContext implements Serializable {
    private static final long serialVersionUID = 0L;

    public final CoroutineContext[] elements;

    public CombinedContext(CoroutineContext[] elements) {
        this.elements = elements;
    }

    // Rebuilds the combined context from its elements after deserialization
    private final Object readResolve() {
        // The fold starts from the empty context and adds each element in array order with plus.
        // An empty array yields the empty context itself.
        CoroutineContext context = EmptyCoroutineContext.INSTANCE;
        for (CoroutineContext element : this.elements) {
            context = context.plus(element);
        }
        return context;
    }
}
