package com.garlario.flash.obfuscated;

/** A toast DispatchTask can show: the system Toast kinds and the window toast (ToastImpl). */
public interface Toast2 extends ToastDelegate {
}
