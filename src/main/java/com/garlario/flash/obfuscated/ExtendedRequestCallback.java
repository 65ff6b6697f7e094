package com.garlario.flash.obfuscated;

/**
 * Declares no members of its own; implementers satisfy kotlin.Function only.
 */
public interface ExtendedRequestCallback extends kotlin.Function {
}
