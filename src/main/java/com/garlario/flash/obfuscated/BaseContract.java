package com.garlario.flash.obfuscated;

/**
 * Adds no members of its own, so anything typed as this gets only the kotlin.Function contract.
 */
public interface BaseContract extends kotlin.Function {
}
