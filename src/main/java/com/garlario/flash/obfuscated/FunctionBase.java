package com.garlario.flash.obfuscated;

/**
 * Adds no members to BaseListener2.
 */
public interface FunctionBase extends BaseListener2 {
}
