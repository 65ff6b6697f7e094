/*
 * Member-less interface, so implementing it only adds a type tag.
 */
package com.garlario.flash.obfuscated;

public interface MarkerInterface4 {
}
