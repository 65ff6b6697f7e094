/*
 * Declares no members of its own; one type that combines Marker3 and Annotated.
 */
package com.garlario.flash.obfuscated;

public interface CombinedListenerInterface extends Marker3, Annotated {
}
