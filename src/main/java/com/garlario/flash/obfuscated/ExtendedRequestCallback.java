package com.garlario.flash.obfuscated;

/**
 * Declares no members of its own; implementers satisfy BaseListener2 only.
 */
public interface ExtendedRequestCallback extends BaseListener2 {
}
