/*
 * Declares no members, so implementing it only tags a type.
 */
package com.garlario.flash.obfuscated;

public interface MarkerInterface {
}
