/*
 * Interface for a range given by a comparable start and an inclusive end.
 */
package com.garlario.flash.obfuscated;

public interface ComparableRange {

    public Comparable getStart();

    public abstract Comparable getEndInclusive();
}
