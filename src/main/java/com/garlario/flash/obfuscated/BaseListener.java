package com.garlario.flash.obfuscated;

/**
 * Adds no members; implementers only have to satisfy BaseListener2.
 */
public interface BaseListener extends BaseListener2 {
}
