/*
 * Turns one element into text for a collection's string form. It prints "(this Collection)" when
 * the element is the collection itself, so a collection that contains itself does not recurse
 * forever.
 */
package com.garlario.flash.obfuscated;

import kotlin.collections.AbstractCollection;

public final class CollectionToStringFunction implements ValueFunction {
    public final AbstractCollection collection;

    public CollectionToStringFunction(AbstractCollection collection) {
        this.collection = collection;
    }

    @Override
    public final Object invoke(Object element) {
        return element == this.collection ? "(this Collection)" : String.valueOf(element);
    }
}
