package com.garlario.flash.obfuscated;

/**
 * What a DialogUtils confirm dialog runs when the user confirms (onAction), e.g. deleting the
 * selected creations (TaskWrapper).
 */
public interface ConfirmDialogCallback extends ActionCallback {
}
