/*
 * Holds one static method whose body is empty, so calling it does nothing.
 */
package com.garlario.flash.obfuscated;

public abstract class NoOpUtil {
    public static void doNothing() {
    }
}
