/*
 * Declares an interface with no members, usable only as a type tag.
 */
package com.garlario.flash.obfuscated;

public interface TagInterface {
}
