package com.garlario.flash.obfuscated;

/**
 * Adds no members to kotlin.Function.
 */
public interface FunctionBase extends kotlin.Function {
}
