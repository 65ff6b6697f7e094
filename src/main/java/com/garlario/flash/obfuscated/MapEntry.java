/*
 * Exposes one slot of a HashStorage as a live Map.Entry. Reads and writes go straight to the
 * storage's keys and values arrays at a fixed index. The storage's modCount is captured when the
 * entry is made; any later change to it makes getKey, getValue and setValue throw.
 */
package com.garlario.flash.obfuscated;

import java.util.ConcurrentModificationException;
import java.util.Map;

public final class MapEntry implements Map.Entry, EmptyMarker {
    public final HashStorage backingMap;
    public final int index;
    public final int expectedModCount;

    public MapEntry(HashStorage map, int i) {
        Preconditions.checkNotNullParameter(map, "map");
        this.backingMap = map;
        this.index = i;
        // Snapshot taken once; the entry cannot be refreshed, so a new one is needed after the map
        // changes.
        this.expectedModCount = map.modCount;
    }

    public final void checkNotModified() {
        if (this.backingMap.modCount != this.expectedModCount) {
            throw new ConcurrentModificationException("The backing map has been modified after this entry was obtained.");
        }
    }

    @Override // java.util.Map.Entry
    public final boolean equals(Object obj) {
        // Follows the Map.Entry contract by comparing key and value with any entry type, and can
        // throw if the backing map has changed.
        if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) obj;
            if (Preconditions.areEqual(entry.getKey(), getKey()) && Preconditions.areEqual(entry.getValue(), getValue())) {
                return true;
            }
        }
        return false;
    }

    @Override // java.util.Map.Entry
    public final Object getKey() {
        checkNotModified();
        return this.backingMap.keys[this.index];
    }

    @Override // java.util.Map.Entry
    public final Object getValue() {
        checkNotModified();
        HashStorage storage = this.backingMap;
        int i = this.index;
        Object[] objArr = storage.values;
        Preconditions.checkNotNull(objArr);
        return objArr[i];
    }

    @Override // java.util.Map.Entry
    public final int hashCode() {
        Object key = getKey();
        // Key hash XOR value hash, with null counting as 0: a key with hash 97 and a null value
        // gives 97.
        int hashCode = key != null ? key.hashCode() : 0;
        Object value = getValue();
        return (value != null ? value.hashCode() : 0) ^ hashCode;
    }

    @Override // java.util.Map.Entry
    public final Object setValue(Object obj) {
        checkNotModified();
        HashStorage storage = this.backingMap;
        // Goes through ensureWritable before any write, so the storage can refuse changes.
        storage.ensureWritable();
        Object[] objArr = storage.values;
        // The values array is created on first write with the same length as keys, so slot index
        // lines up with the key slot.
        if (objArr == null) {
            int length = storage.keys.length;
            if (length < 0) {
                throw new IllegalArgumentException("capacity must be non-negative.");
            }
            objArr = new Object[length];
            storage.values = objArr;
        }
        int i = this.index;
        Object obj2 = objArr[i];
        objArr[i] = obj;
        return obj2;
    }

    @Override
    public final String toString() {
        return getKey() + "=" + getValue();
    }
}
