/*
 * Base type for single-argument transforms whose final toString prints the simple class name, "@",
 * and AppContextHolder.identityHashCode of the instance.
 */
package com.garlario.flash.obfuscated;

public abstract class AbstractTransform {
    public abstract Object transform(Object input);

    @Override
    public final String toString() {
        return getClass().getSimpleName() + "@" + AppContextHolder.identityHashCode(this);
    }
}
