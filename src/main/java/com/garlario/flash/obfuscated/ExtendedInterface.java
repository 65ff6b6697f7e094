package com.garlario.flash.obfuscated;

/**
 * Adds nothing beyond BaseListener2.
 */
public interface ExtendedInterface extends BaseListener2 {
}
