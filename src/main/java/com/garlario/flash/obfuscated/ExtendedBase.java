/*
 * Abstract subclass of BaseExtended that adds no members of its own.
 */
package com.garlario.flash.obfuscated;

public abstract class ExtendedBase extends BaseExtended {
}
