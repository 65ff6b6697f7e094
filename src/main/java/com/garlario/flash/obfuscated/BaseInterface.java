/*
 * Interface extending kotlin.Function that adds no members of its own.
 */
package com.garlario.flash.obfuscated;

public interface BaseInterface extends kotlin.Function {
}
