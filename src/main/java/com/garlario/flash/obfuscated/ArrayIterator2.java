/*
 * Read-only iterator with three modes, chosen by the constructor and stored in kind. Mode 0 walks
 * an IndexedCollection by index, mode 1 walks an Object array, and mode 2 wraps the iterator of a
 * CountedCollection's items and skips its first count elements. In modes 0 and 1, index is the
 * next position to read. In mode 2 it is the number of elements still to skip, and the skipping
 * happens lazily on the first hasNext or next. remove always throws.
 */
package com.garlario.flash.obfuscated;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class ArrayIterator2 implements Iterator, EmptyMarker {

    public final Object source;

    public final int kind;

    public int index;

    public ArrayIterator2(IndexedCollection indexedCollection) {
        this.kind = 0;
        this.source = indexedCollection;
    }

    public ArrayIterator2(Object[] array) {
        this.kind = 1;
        Intrinsics.checkNotNullParameter(array, "array");
        this.source = array;
    }

    @Override
    public final boolean hasNext() {
        switch (this.kind) {
            case 0:
                // Size is read on every call, so items added to the collection after creation are
                // still visited.
                return this.index < ((IndexedCollection) this.source).size();
            case 1:
                return this.index < ((Object[]) this.source).length;
            default:
                while (true) {
                    // Mode 2 drains the skip count first. Example: count 2 over [a, b, c] discards
                    // a and b, leaves index 0, then reports whether c exists. If the source runs
                    // out early, the loop stops and returns false.
                    int remaining = this.index;
                    Iterator<?> it = (Iterator) this.source;
                    if (remaining <= 0 || !it.hasNext()) {
                        return it.hasNext();
                    }
                    it.next();
                    this.index--;
                }
        }
    }

    @Override
    public final Object next() {
        switch (this.kind) {
            case 0:
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                int current = this.index;
                this.index = current + 1;
                return ((IndexedCollection) this.source).get(current);
            case 1:
                // Mode 1 relies on the array bounds check instead of hasNext. Past the end, the
                // index is stepped back, so repeated calls keep throwing NoSuchElementException
                // instead of drifting further.
                try {
                    Object[] array = (Object[]) this.source;
                    int position = this.index;
                    this.index = position + 1;
                    return array[position];
                } catch (ArrayIndexOutOfBoundsException e) {
                    this.index--;
                    throw new NoSuchElementException(e.getMessage());
                }
            default:
                while (true) {
                    int remaining = this.index;
                    Iterator<?> it = (Iterator) this.source;
                    if (remaining <= 0 || !it.hasNext()) {
                        // After skipping, this returns the source's next element, so exhaustion
                        // shows up as whatever exception the wrapped iterator throws.
                        return it.next();
                    }
                    it.next();
                    this.index--;
                }
        }
    }

    @Override
    public final void remove() {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 1:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    public ArrayIterator2(CountedCollection countedCollection) {
        this.kind = 2;
        this.source = countedCollection.items.iterator();
        // index starts at count, the number of leading items still to skip.
        this.index = countedCollection.count;
    }
}
