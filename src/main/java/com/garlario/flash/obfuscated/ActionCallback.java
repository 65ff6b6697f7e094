package com.garlario.flash.obfuscated;

/**
 * A confirm-dialog action, run when the user confirms.
 */
public interface ActionCallback {
    void onAction();
}
