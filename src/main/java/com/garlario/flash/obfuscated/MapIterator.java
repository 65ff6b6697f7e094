/*
 * Fail-fast iterator over a HashStorage, returning entries for kind 0, keys for kind 1 and values
 * for any other kind. It walks indices below map.f and skips any index whose map.c slot is
 * negative. Before each next and remove it compares map.h with the value it captured, throwing
 * ConcurrentModificationException on a mismatch. remove calls map.c() and then map.m on the last
 * returned index, and afterwards recaptures map.h, so later checks compare against the value after
 * those calls.
 */
package com.garlario.flash.obfuscated;

import kotlin.jvm.internal.Intrinsics;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class MapIterator implements Iterator, EmptyMarker {
    public int expectedModCount;
    public final int iterationKind;
    public final HashStorage map;
    public int nextIndex;
    public int lastReturnedIndex = -1;

    public MapIterator(HashStorage map, int kind) {
        this.iterationKind = kind;
        Intrinsics.checkNotNullParameter(map, "map");
        this.map = map;
        this.expectedModCount = map.h;
        // Advancing here makes hasNext correct before the first next; if every slot below map.f is
        // negative, nextIndex reaches map.f and hasNext is false from the start.
        advanceToNextValid();
    }

    public final void advanceToNextValid() {
        // Example: with map.f of 4 and map.c holding 3, -1, -1, 0, a scan starting at index 1
        // stops at index 3.
        while (this.nextIndex < this.map.f && this.map.c[this.nextIndex] < 0) {
            this.nextIndex++;
        }
    }

    public final void checkForComodification() {
        if (this.map.h != this.expectedModCount) {
            throw new ConcurrentModificationException();
        }
    }

    @Override
    public final boolean hasNext() {
        // Does not check for modification; only next and remove do.
        return this.nextIndex < this.map.f;
    }

    @Override
    public final Object next() {
        switch (this.iterationKind) {
            case 0:
                checkForComodification();
                if (this.nextIndex >= this.map.f) {
                    throw new NoSuchElementException();
                }
                int entryIndex = this.nextIndex;
                this.nextIndex = entryIndex + 1;
                this.lastReturnedIndex = entryIndex;
                // Builds a new MapEntry from the map and index on each call.
                MapEntry mapEntry = new MapEntry(this.map, entryIndex);
                advanceToNextValid();
                return mapEntry;
            case 1:
                checkForComodification();
                if (this.nextIndex >= this.map.f) {
                    throw new NoSuchElementException();
                }
                int keyIndex = this.nextIndex;
                this.nextIndex = keyIndex + 1;
                this.lastReturnedIndex = keyIndex;
                Object keys[] = this.map.a;
                int lastIndex = this.lastReturnedIndex;
                Object key = keys[lastIndex];
                advanceToNextValid();
                return key;
            default:
                checkForComodification();
                if (this.nextIndex >= this.map.f) {
                    throw new NoSuchElementException();
                }
                int valueIndex = this.nextIndex;
                this.nextIndex = valueIndex + 1;
                this.lastReturnedIndex = valueIndex;
                Object values = this.map.b;
                // Intrinsics.checkNotNull throws NullPointerException when map.b is null, so the
                // values kind needs map.b set; the keys kind reads map.a without such a check.
                Intrinsics.checkNotNull(values);
                Object value = ((Object[]) values)[this.lastReturnedIndex];
                advanceToNextValid();
                return value;
        }
    }

    @Override
    public final void remove() {
        checkForComodification();
        // A value of -1 means next has not been called since construction or since the previous
        // remove, so two removes in a row throw IllegalStateException.
        if (this.lastReturnedIndex == -1) {
            throw new IllegalStateException("Call next() before removing element from the iterator.");
        }
        this.map.c();
        this.map.m(this.lastReturnedIndex);
        this.lastReturnedIndex = -1;
        this.expectedModCount = this.map.h;
    }
}
