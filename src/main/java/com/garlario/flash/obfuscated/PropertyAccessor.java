/*
 * Reads a property's value or delegate for a given receiver and exposes its getter.
 */
package com.garlario.flash.obfuscated;

public interface PropertyAccessor extends PropertyModifiers, ValueFunction {

   Object get(Object receiver);

   CompositeCallback getGetter();

   Object getDelegate(Object receiver);
}
