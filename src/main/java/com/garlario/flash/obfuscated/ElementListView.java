/*
 * Presents a ByteString array as a random-access read-only list, with size and indexing taken from
 * that array.
 */
package com.garlario.flash.obfuscated;

import java.util.RandomAccess;

public final class ElementListView extends BaseElementList implements RandomAccess {
    public final ByteString[] elements;
    public final int[] indices;

    public ElementListView(ByteString[] elements, int[] indices) {
        this.elements = elements;
        this.indices = indices;
    }

    @Override
    public final int size() {
        // Size is the elements array length; the indices array plays no part in size or get.
        return this.elements.length;
    }

    @Override
    public final boolean contains(Object obj) {
        // Anything that is not a ByteString gets false here, and -1 from the two index lookups
        // below, without reaching the base class overloads that take a ByteString.
        return obj instanceof ByteString ? super.contains((ByteString) obj) : false;
    }

    @Override
    public final Object get(int i) {
        return this.elements[i];
    }

    @Override
    public final int indexOf(Object obj) {
        return obj instanceof ByteString ? super.indexOf((ByteString) obj) : -1;
    }

    @Override
    public final int lastIndexOf(Object obj) {
        return obj instanceof ByteString ? super.lastIndexOf((ByteString) obj) : -1;
    }
}
