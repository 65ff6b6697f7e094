/*
 * Exposes an EmptyActiveNode source together with whether it is currently active.
 */
package com.garlario.flash.obfuscated;

public interface ActivatableSource
{
    EmptyActiveNode getSource();
    
    boolean isActive();
}
