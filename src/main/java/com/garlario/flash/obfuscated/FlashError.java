/*
 * An unchecked Error type that carries a message and, optionally, a cause.
 */
package com.garlario.flash.obfuscated;

public final class FlashError extends Error {
    public FlashError(String message) {
        super(message);
    }

    public FlashError(String message, Throwable cause) {
        super(message, cause);
    }
}
