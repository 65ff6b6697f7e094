/*
 * Abstract class that adds no members of its own to ExtendedBase.
 */
package com.garlario.flash.obfuscated;

public abstract class AbstractCommonBase extends ExtendedBase {
}
