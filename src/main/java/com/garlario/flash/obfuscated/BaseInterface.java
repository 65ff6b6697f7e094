/*
 * Interface extending BaseListener2 that adds no members of its own.
 */
package com.garlario.flash.obfuscated;

public interface BaseInterface extends BaseListener2 {
}
