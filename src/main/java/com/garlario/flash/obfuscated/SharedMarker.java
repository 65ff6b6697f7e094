/*
 * Marker interface that adds no members to BaseListener2.
 */
package com.garlario.flash.obfuscated;

public interface SharedMarker extends BaseListener2 {
}
