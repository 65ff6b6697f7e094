/*
 * Kotlin Function type with a single untyped invoke that takes one argument and returns one value.
 */
package com.garlario.flash.obfuscated;

public interface ValueFunction extends kotlin.Function {
    Object invoke(Object obj);
}
