/*
 * Abstract subclass of BaseType that adds no members of its own.
 */
package com.garlario.flash.obfuscated;

public abstract class SimpleAbstractBase extends BaseType {
}
