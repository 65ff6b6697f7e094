/*
 * Marker interface that adds no members to EmptyMarker, so implementing it only makes a type an
 * EmptyMarker too.
 */
package com.garlario.flash.obfuscated;

public interface ExtendedListener extends EmptyMarker {
}
