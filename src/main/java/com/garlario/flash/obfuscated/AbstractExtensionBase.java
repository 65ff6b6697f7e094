/*
 * An empty abstract type extending AbstractBase that adds no members of its own.
 */
package com.garlario.flash.obfuscated;

public abstract class AbstractExtensionBase extends AbstractBase {
}
