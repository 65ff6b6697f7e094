/*
 * Declares no methods or constants, so implementing it adds only a type.
 */
package com.garlario.flash.obfuscated;

public interface TypeMarker {}
