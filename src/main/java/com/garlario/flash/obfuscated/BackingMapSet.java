/*
 * Exposes the keys of a HashStorage as a mutable Set, so the set and the storage share one state.
 * Size, lookup, insertion, removal and clearing are all delegated to that storage. Removal and the
 * bulk methods call ensureMutable before changing anything. EMPTY wraps the shared
 * HashStorage.EMPTY instance.
 */
package com.garlario.flash.obfuscated;

import java.io.NotSerializableException;
import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;

public final class BackingMapSet extends BaseSet implements Serializable {
    public static final BackingMapSet EMPTY = new BackingMapSet(HashStorage.EMPTY);
    public final HashStorage backing;

    private final Object writeReplace() throws NotSerializableException {
        if (this.backing.isBuilding) {
            return new SetSerializedForm(this, 1);
        }
        throw new NotSerializableException("The set cannot be serialized while it is being built.");
    }

    @Override
    public final int getSize() {
        return this.backing.size;
    }

    /**
     * Starts with a fresh HashStorage of its own.
     */
    public BackingMapSet() {
        this(new HashStorage());
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.Set
    public final boolean add(Object obj) {
        // The result of insertKey is read as an index: a non-negative value makes add return true.
        return this.backing.insertKey(obj) >= 0;
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.Set
    public final boolean addAll(Collection<? extends Object> collection) {
        // ensureMutable runs before the inherited bulk logic, so the check happens even when the
        // collection is empty.
        this.backing.ensureMutable();
        return super.addAll(collection);
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.Set
    public final void clear() {
        this.backing.clear();
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.Set
    public final boolean contains(Object obj) {
        return this.backing.containsKey(obj);
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.Set
    public final boolean isEmpty() {
        return this.backing.isEmpty();
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.lang.Iterable, java.util.Set
    public final Iterator iterator() {
        HashStorage hashStorage = this.backing;
        return new MapIterator(hashStorage, 1);
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.Set
    public final boolean remove(Object obj) {
        HashStorage hashStorage = this.backing;
        hashStorage.ensureMutable();
        // A negative index means the element is absent, so nothing is removed and false is
        // returned. Otherwise the entry at that index is removed.
        int indexOf = hashStorage.indexOf(obj);
        if (indexOf < 0) {
            return false;
        }
        hashStorage.removeAt(indexOf);
        return true;
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.Set
    public final boolean removeAll(Collection<? extends Object> collection) {
        this.backing.ensureMutable();
        return super.removeAll(collection);
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.Set
    public final boolean retainAll(Collection<? extends Object> collection) {
        this.backing.ensureMutable();
        return super.retainAll(collection);
    }

    public BackingMapSet(HashStorage hashStorage) {
        // Wraps the given storage rather than copying it, so a change made through either object
        // is seen by the other.
        super(0);
        this.backing = hashStorage;
    }
}
