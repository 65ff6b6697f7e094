/*
 * Exposes a getter, the object it delegates to, and the current value.
 */
package com.garlario.flash.obfuscated;

public interface DelegatingGetter extends PropertyModifiers, Delegate
{
    Getter getGetter();
    Object getDelegate();
    Object get();
}
