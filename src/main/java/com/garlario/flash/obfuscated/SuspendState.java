/*
 * Three named states, COROUTINE_SUSPENDED, UNDECIDED and RESUMED, with no attached behavior.
 */
package com.garlario.flash.obfuscated;

public enum SuspendState {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED
}
