/*
 * Abstract base with no members; subclasses inherit only the type.
 */
package com.garlario.flash.obfuscated;

public abstract class EmptyBase {
}
