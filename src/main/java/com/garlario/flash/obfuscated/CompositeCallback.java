/*
 * Combines GetterFunction and ValueFunction into one type and adds no members.
 */
package com.garlario.flash.obfuscated;

public interface CompositeCallback extends GetterFunction, ValueFunction {
}
