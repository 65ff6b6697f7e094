/*
 * Marker that extends BaseListener2 and adds no members.
 */
package com.garlario.flash.obfuscated;

public interface BindableSource extends BaseListener2 {
}
