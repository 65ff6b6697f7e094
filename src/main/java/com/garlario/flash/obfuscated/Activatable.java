/*
 * Marks a context element that can report whether it is currently active.
 */
package com.garlario.flash.obfuscated;

public interface Activatable extends ContextElement {
    boolean isActive();
}
