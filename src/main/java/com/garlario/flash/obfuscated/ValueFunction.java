package com.garlario.flash.obfuscated;

/**
 * A one-argument function from Object to Object.
 */
public interface ValueFunction extends BaseListener2 {
    Object invoke(Object obj);
}
