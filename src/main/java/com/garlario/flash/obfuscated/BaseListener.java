package com.garlario.flash.obfuscated;

/**
 * Adds no members; implementers only have to satisfy kotlin.Function.
 */
public interface BaseListener extends kotlin.Function {
}
