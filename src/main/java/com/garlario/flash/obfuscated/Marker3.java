/*
 * Empty interface with no members; implementing it adds no behaviour.
 */
package com.garlario.flash.obfuscated;

public interface Marker3 {
}
