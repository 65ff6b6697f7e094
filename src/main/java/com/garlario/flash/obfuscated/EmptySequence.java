/*
 * A stateless Kotlin Sequence with no elements. Iterating it yields the shared empty iterator, and
 * drop with any count returns the same EMPTY singleton.
 */
package com.garlario.flash.obfuscated;
import kotlin.sequences.Sequence;
import kotlin.collections.EmptyIterator;

import java.util.Iterator;

public final class EmptySequence implements Sequence, IndexedSource {
    public static final EmptySequence EMPTY = new EmptySequence();

    @Override
    public final Sequence drop(int count) {
        return EMPTY;
    }

    @Override
    public final Iterator iterator() {
        return EmptyIterator.INSTANCE;
    }
}
