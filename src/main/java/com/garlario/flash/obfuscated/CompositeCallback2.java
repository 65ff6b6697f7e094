/*
 * Combines PropertySetter and ValueFunction into one type without adding members.
 */
package com.garlario.flash.obfuscated;

public interface CompositeCallback2 extends PropertySetter, ValueFunction {
}
