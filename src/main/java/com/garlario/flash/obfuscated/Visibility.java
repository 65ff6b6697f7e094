/*
 * Four visibility levels, declared from PUBLIC to PRIVATE. Their ordinals follow this order.
 */
package com.garlario.flash.obfuscated;

public enum Visibility {
    PUBLIC, PROTECTED, INTERNAL, PRIVATE;

    Visibility() {
    }
}
