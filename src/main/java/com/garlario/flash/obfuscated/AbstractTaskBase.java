/*
 * Abstract subclass of ContextBase that adds no members of its own.
 */
package com.garlario.flash.obfuscated;

public abstract class AbstractTaskBase extends ContextBase {
}
