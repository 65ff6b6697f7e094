package com.garlario.flash.obfuscated;

/**
 * Adds nothing beyond kotlin.Function.
 */
public interface ExtendedInterface extends kotlin.Function {
}
