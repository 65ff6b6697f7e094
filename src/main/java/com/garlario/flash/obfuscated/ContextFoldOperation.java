/*
 * Callback that takes an accumulator and an element and returns the next accumulator.
 */
package com.garlario.flash.obfuscated;

public interface ContextFoldOperation extends kotlin.Function {
    Object invoke(Object accumulator, Object element);
}
