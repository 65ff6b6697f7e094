package com.garlario.flash.obfuscated;

/**
 * Reports two declaration modifiers of a property: const and lateinit.
 */
public interface PropertyModifiers extends PropertyBase {
    boolean isConst();

    boolean isLateinit();
}
