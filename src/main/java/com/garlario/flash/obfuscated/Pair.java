/*
 * Holds two references as one serializable value, with null allowed in either slot. Equality, hash
 * and text form all derive from both components.
 */
package com.garlario.flash.obfuscated;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/**
 * 记录两个对象
 */
public final class Pair implements Serializable {

    /**
     * 第一个对象
     */
    public final Object first;

    /**
     * 第二个对象
     */
    public final Object second;

    public Pair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Pair)) {
            return false;
        }
        Pair that = (Pair) other;
        return Intrinsics.areEqual(this.first, that.first) &&
               Intrinsics.areEqual(this.second, that.second);
    }

    @Override
    public int hashCode() {
        // With first hashing to 2 and second to 5, the result is 2*31+5 = 67. A null component
        // counts as 0, and overflow simply wraps.
        int result = (first == null ? 0 : first.hashCode()) * 31;
        result += second == null ? 0 : second.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ")";
    }
}
