package com.garlario.flash.obfuscated;

/**
 * Abstract class with no members, which cannot be instantiated directly.
 */
public abstract class BaseEmpty {
}
