/*
 * Marker interface that adds no members to kotlin.Function.
 */
package com.garlario.flash.obfuscated;

public interface SharedMarker extends kotlin.Function {
}
