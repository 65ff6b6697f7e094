/*
 * Marker interface with no members.
 */
package com.garlario.flash.obfuscated;

public interface Tagged {
}
