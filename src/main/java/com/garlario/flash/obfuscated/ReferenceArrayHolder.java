/*
 * Growable array of object references that reads without locking: every call snapshots the
 * volatile array field once, and a write past the end copies into a larger array and then
 * publishes it.
 */
package com.garlario.flash.obfuscated;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class ReferenceArrayHolder {
    private volatile AtomicReferenceArray<Object> array;
    
    public ReferenceArrayHolder(int capacity) {
        this.array = new AtomicReferenceArray<>(capacity);
    }
    
    public final int size() {
        return array.length();
    }
    
    public final Object getItem(int index) {
        AtomicReferenceArray<Object> currentArray = this.array;
        // An index at or past the current length reads as null instead of throwing.
        return index < currentArray.length() ? currentArray.get(index) : null;
    }
    
    public final void setItem(int index, ArrayElement value) {
        AtomicReferenceArray<Object> currentArray = this.array;
        int size = currentArray.length();
        
        if (index < size) {
            currentArray.set(index, value);
        } else {
            // The new length is at least double the old one: index 5 on length 4 gives max(6, 8) =
            // 8, while index 20 on length 4 gives 21.
            int newSize = index + 1;
            if (newSize < 2 * size) {
                newSize = 2 * size;
            }
            
            AtomicReferenceArray<Object> newArray = new AtomicReferenceArray<>(newSize);
            
            // Copy old values
            for (int i = 0; i < size; i++) {
                newArray.set(i, currentArray.get(i));
            }
            
            // Set new value
            newArray.set(index, value);
            // The new array is assigned only after the old values and the new item are in place,
            // so a reader that picks it up sees them all.
            this.array = newArray;
        }
    }
}
