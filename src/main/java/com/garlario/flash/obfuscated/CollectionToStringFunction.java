package com.garlario.flash.obfuscated;

import kotlin.collections.AbstractCollection;

public final class CollectionToStringFunction implements ValueFunction {
    public final AbstractCollection collection;

    public CollectionToStringFunction(AbstractCollection collection) {
        this.collection = collection;
    }

    @Override
    public final Object invoke(Object obj) {
        // A collection that contains itself prints as "(this Collection)" rather than recursing. A
        // null element gives "null".
        return obj == this.collection ? "(this Collection)" : String.valueOf(obj);
    }
}
