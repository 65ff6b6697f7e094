/*
 * Declares an interface with no methods, usable only as a type marker.
 */
package com.garlario.flash.obfuscated;

public interface EmptyMarker {
}
