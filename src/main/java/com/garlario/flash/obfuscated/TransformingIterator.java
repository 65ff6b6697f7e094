/*
 * Lazy mapping iterator that walks the Sequence in source.source and passes each element through
 * the function in source.argument as next() is called, so the function runs once per element read
 * and only then. The sequence's iterator is taken once in the constructor, and removal is always
 * refused.
 */
package com.garlario.flash.obfuscated;
import kotlin.jvm.internal.Lambda;
import kotlin.sequences.Sequence;

import java.util.Iterator;

public final class TransformingIterator implements Iterator, EmptyMarker {
    public final SequenceSource source;
    public final Iterator iterator;

    public TransformingIterator(SequenceSource source) {
        this.source = source;
        iterator = ((Sequence) source.source).iterator();
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return iterator.hasNext();
    }

    @Override // java.util.Iterator
    public final Object next() {
        // Each call moves the underlying iterator forward by exactly one element.
        return ((ValueFunction) (Lambda) source.argument).invoke(iterator.next());
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
