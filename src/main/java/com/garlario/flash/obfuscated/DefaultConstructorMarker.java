package com.garlario.flash.obfuscated;

/**
 * Empty abstract class with no members, usable only as a type.
 */
public abstract class DefaultConstructorMarker {
}
