/*
 * An object array plus start and end indexes, with no methods of its own.
 */
package com.garlario.flash.obfuscated;

public final class ArrayBucket {
    public Object[] data;
    public int end;
    public int start;
}
