/*
 * Lazily yields the items of an inner iterator for which the predicate stored in the source's
 * argument returns false, looking one item ahead. state is -1 when unknown, 1 when nextItem holds
 * a pending item, and 0 when the items are exhausted. hasNext and next call advance only when
 * state is -1, so repeated hasNext calls never skip items.
 */
package com.garlario.flash.obfuscated;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class TransformIterator implements Iterator, EmptyMarker {
    public final Iterator iterator;

    public final SequenceSource source;
    public int state;
    public Object nextItem;

    public TransformIterator(SequenceSource sequence) {
        this.source = sequence;
        this.iterator = new TransformingIterator((SequenceSource) sequence.source);
        this.state = -1;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public final void advance() {
        while (iterator.hasNext()) {
            var item = iterator.next();
            // The predicate must return a Boolean, and a true result drops the item.
            if (!((Boolean) (((Source) source.argument).invoke(item)))) {
                nextItem = item;
                state = 1;
                return;
            }
        }
        state = 0;
    }

    @Override
    public final boolean hasNext() {
        if (state == -1) {
            advance();
        }
        return state == 1;
    }

    @Override
    public final Object next() {
        if (state == -1) advance();
        if (state == 0) throw new NoSuchElementException();

        Object value = nextItem;
        // Clearing nextItem releases the reference. Resetting state to -1 makes the next call look
        // ahead again.
        nextItem = null;
        state = -1;
        return value;
    }
}
