/*
 * Set helpers built on Kotlin collection utilities.
 */
package com.garlario.flash.obfuscated;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import java.util.LinkedHashSet;
import java.util.Set;

public abstract class SetOperations extends DeviceIdHolder {
    /**
     * Returns a new insertion-ordered set with set's items first, then new ones from elements:
     * {a,b} with {b,c} gives [a,b,c]. The capacity is sized for both sizes added together, so
     * adding never rehashes.
     */
    public static LinkedHashSet union(Set set, Set elements) {
        Preconditions.checkNotNullParameter(set, "<this>");
        Preconditions.checkNotNullParameter(elements, "elements");
        Integer numValueOf = Integer.valueOf(elements.size());
        LinkedHashSet linkedHashSet = new LinkedHashSet<>(MapsKt.mapCapacity(set.size() + numValueOf.intValue()));
        linkedHashSet.addAll(set);
        CollectionsKt.addAll(linkedHashSet, elements);
        return linkedHashSet;
    }
}
