/*
 * An empty interface with no methods; implementing it only adds this type to a class.
 */
package com.garlario.flash.obfuscated;

public interface Marker2 {
}
