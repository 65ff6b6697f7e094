/*
 * Single no-argument callback that implementers receive through onLoginDialogClosed.
 */
package com.garlario.flash.obfuscated;

public interface LoginDialogListener {
    void onLoginDialogClosed();
}
