/*
 * Map type that adds a getRawValue accessor and also carries EmptyMarker.
 */
package com.garlario.flash.obfuscated;

import java.util.Map;

public interface TypedMap extends Map, EmptyMarker {
    Object getRawValue();
}
