/*
 * Holds one immutable int value, set once at construction.
 */
package com.garlario.flash.obfuscated;

public final class IntWrapper
{
    public final int value;
    
    public IntWrapper(final int value) {
        this.value = value;
    }
}
