package com.garlario.flash.obfuscated;

import com.google.common.collect.SortedMultiset;

import java.util.Set;
import java.util.SortedSet;

/**
 * Both helpers return the same elementSet view, typed once as Set and once as SortedSet.
 */
public abstract class SortedMultisetUtils {
    public static Set elementSetOf(SortedMultiset sortedMultiset) {
        return sortedMultiset.elementSet();
    }

    public static SortedSet sortedElementSetOf(SortedMultiset sortedMultiset) {
        return sortedMultiset.elementSet();
    }
}
