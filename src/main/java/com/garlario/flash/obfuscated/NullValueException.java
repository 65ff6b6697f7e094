/*
 * NullPointerException subtype with a no-message constructor and a message constructor.
 */
package com.garlario.flash.obfuscated;

public final class NullValueException extends NullPointerException
{
    public NullValueException() {
    }
    
    public NullValueException(final String message) {
        super(message);
    }
}
