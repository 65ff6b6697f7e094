/*
 * A Lazy whose value is supplied up front. getValue returns the constructor argument,
 * isInitialized is always true, and toString uses String.valueOf, so a null value prints as
 * "null".
 */
package com.garlario.flash.obfuscated;

import java.io.Serializable;

public final class LazyValueHolder implements Lazy, Serializable {
    public final Object value;

    public LazyValueHolder(Object value) {
        this.value = value;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    @Override
    public final String toString() {
        return String.valueOf(this.value);
    }
}
