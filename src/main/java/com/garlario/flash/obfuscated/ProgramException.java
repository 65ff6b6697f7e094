/*
 * Unchecked exception with no message or state of its own.
 */
package com.garlario.flash.obfuscated;

public final class ProgramException extends RuntimeException {
}
