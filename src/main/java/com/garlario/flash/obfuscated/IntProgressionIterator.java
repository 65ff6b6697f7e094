/*
 * Iterates an integer progression from first to last by a fixed step as an IntIterator, so values
 * are returned unboxed through nextInt.
 */
package com.garlario.flash.obfuscated;
import kotlin.collections.IntIterator;

import java.util.NoSuchElementException;

public final class IntProgressionIterator extends IntIterator {
    public final int step;
    public final int last;
    public boolean hasNextValue;
    public int next;

    public IntProgressionIterator(int first, int last, int step) {
        boolean hasElements = false;
        this.step = step;
        this.last = last;
        // A positive step needs first <= last, and a zero or negative step needs first >= last;
        // e.g. (5, 1, 1) yields nothing, while (1, 5, 2) yields 1, 3, 5.
        if (step > 0 ? first <= last : first >= last) {
            hasElements = true;
        }
        this.hasNextValue = hasElements;
        // With no elements, next is parked at last; hasNext already returns false.
        this.next = !hasElements ? last : first;
    }

    @Override
    public boolean hasNext() {
        return this.hasNextValue;
    }

    @Override
    public int nextInt() {
        int value = this.next;
        // Values before last just advance by step. Returning last clears hasNextValue, so the
        // following call throws NoSuchElementException.
        if (value != this.last) {
            this.next = this.step + value;
            return value;
        }
        if (!this.hasNextValue) {
            throw new NoSuchElementException();
        }
        this.hasNextValue = false;
        return value;
    }
}
