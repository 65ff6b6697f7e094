/*
 * Abstract contract pairing a readiness check with a reset; subclasses define both.
 */
package com.garlario.flash.obfuscated;

public abstract class StateHandler {
    public abstract boolean isReady();

    public abstract void reset();
}
