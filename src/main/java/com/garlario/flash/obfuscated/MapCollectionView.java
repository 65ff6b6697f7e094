/*
 * Presents a HashStorage as a live set view: kind 0 treats elements as Map.Entry key/value pairs,
 * any other kind treats them as the map's keys. Reads and removals go straight to the shared
 * storage, so changes show in both directions, and clear empties the whole map. Adding is never
 * supported, and each removal path runs the storage's mutability check before changing anything.
 */
package com.garlario.flash.obfuscated;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public final class MapCollectionView extends BaseSet {

    public final int kind;
    public final HashStorage map;

    public MapCollectionView(HashStorage map, int kind) {
        super(0);
        this.kind = kind;
        this.map = map;
    }

    @Override
    public final int getSize() {
        switch (kind) {
            case 0: return map.size;
            default: return map.size;
        }
    }

    @Override
    public final boolean add(Object element) {
        switch (kind) {
            case 0:
                // For entries the argument check runs first, then the call is refused whatever the
                // argument.
                Preconditions.checkNotNullParameter((Map.Entry) element, "element");
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final boolean addAll(Collection elements) {
        switch (kind) {
            case 0:
                Preconditions.checkNotNullParameter(elements, "elements");
                throw new UnsupportedOperationException();
            default:
                Preconditions.checkNotNullParameter(elements, "elements");
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final void clear() {
        switch (kind) {
            case 0: map.clear(); break;
            default: map.clear(); break;
        }
    }

    @Override
    public final boolean contains(Object element) {
        switch (kind) {
            case 0: {
                boolean matches = false;
                // An object that is not a Map.Entry is simply reported as absent, returning false
                // instead of failing on the cast.
                if (!(element instanceof Map.Entry)) {
                    return false;
                }
                Map.Entry entry = (Map.Entry) element;
                Preconditions.checkNotNullParameter(entry, "element");
                matches = map.containsEntry(entry);
                return matches;
            }
            // Key mode answers with the storage's key lookup, so any object type may be passed.
            default: return map.containsKey(element);
        }
    }

    @Override
    public boolean containsAll(Collection elements) {
        switch (kind) {
            case 0:
                Preconditions.checkNotNullParameter(elements, "elements");
                return map.containsAllEntries(elements);
            default: return super.containsAll(elements);
        }
    }

    @Override
    public final boolean isEmpty() {
        switch (kind) {
            case 0: return map.isEmpty();
            default: return map.isEmpty();
        }
    }

    @Override
    public final Iterator iterator() {
        switch (kind) {
            // The int passed to MapIterator mirrors this view's mode: 0 for entries, 1 for keys.
            case 0: return new MapIterator(map, 0);
            default: return new MapIterator(map, 1);
        }
    }

    @Override
    public final boolean remove(Object element) {
        switch (kind) {
            case 0: {
                if (!(element instanceof Map.Entry)) {
                    return false;
                }
                Map.Entry entry = (Map.Entry) element;
                Preconditions.checkNotNullParameter(entry, "element");
                HashStorage storage = map;
                // The mutability check comes before the lookup, so it runs even when the entry
                // turns out to be absent.
                storage.checkIsMutable();
                int index = storage.indexOf(entry.getKey());
                if (index < 0) {
                    return false;
                }
                Object[] values = storage.values;
                Preconditions.checkNotNull(values);
                // Both key and value must match: with storage {a=1}, removing a=2 finds the index
                // of a but the values differ, so it returns false and the map is unchanged;
                // removing a=1 deletes that slot.
                if (!Preconditions.areEqual(values[index], entry.getValue())) {
                    return false;
                }
                storage.removeAt(index);
                return true;
            }
            default: {
                HashStorage storage = map;
                storage.checkIsMutable();
                // Key mode removes by key alone, whatever value is stored there.
                int index = storage.indexOf(element);
                if (index < 0) {
                    return false;
                }
                storage.removeAt(index);
                return true;
            }
        }
    }

    @Override
    public final boolean removeAll(Collection elements) {
        switch (kind) {
            case 0:
                Preconditions.checkNotNullParameter(elements, "elements");
                // Bulk removal checks mutability up front, then defers to the inherited algorithm.
                map.checkIsMutable();
                return super.removeAll(elements);
            default:
                Preconditions.checkNotNullParameter(elements, "elements");
                map.checkIsMutable();
                return super.removeAll(elements);
        }
    }

    @Override
    public final boolean retainAll(Collection elements) {
        switch (kind) {
            case 0:
                Preconditions.checkNotNullParameter(elements, "elements");
                map.checkIsMutable();
                return super.retainAll(elements);
            default:
                Preconditions.checkNotNullParameter(elements, "elements");
                map.checkIsMutable();
                return super.retainAll(elements);
        }
    }
}
