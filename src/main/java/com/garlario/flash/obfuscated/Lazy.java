/*
 * Declares getValue, which returns an Object, and isInitialized, a boolean query; implementers
 * define both.
 */
package com.garlario.flash.obfuscated;

public interface Lazy {
    Object getValue();

    boolean isInitialized();
}
