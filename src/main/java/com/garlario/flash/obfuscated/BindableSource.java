/*
 * Marker that extends kotlin.Function and adds no members.
 */
package com.garlario.flash.obfuscated;

public interface BindableSource extends kotlin.Function {
}
