package com.garlario.flash.obfuscated;

/**
 * The retry target of an ErrorView; its retry button (DispatchingClickListener kind 4) resets and
 * reloads the fragment the listener belongs to.
 */
public interface OnRetryListener {
}
