/*
 * Pairs a comparable key with any value, both held in final fields, and compares pairs by content.
 * Two pairs are equal only if both are exactly this class and their keys and values are equal,
 * with null matching null.
 */
package com.garlario.flash.obfuscated;

public final class KeyValuePair {

    public final Comparable key;
    public final Object value;

    public KeyValuePair(Comparable key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || KeyValuePair.class != obj.getClass()) {
            return false;
        }
        KeyValuePair other = (KeyValuePair) obj;
        return (this.key == null ? other.key == null : this.key.equals(other.key)) && (this.value == null ? other.value == null : this.value.equals(other.value));
    }

    @Override
    public final int hashCode() {
        // For example, a key hash of 1 and a value hash of 2 give 31*(31+1)+2 = 994. A null part
        // counts as 0.
        return (31 * (31 + (this.key == null ? 0 :  this.key.hashCode()))) + (this.value != null ? this.value.hashCode() : 0);
    }
}
