/*
 * Empty interface; GLRenderView.setGLEffectFilter takes it as its filter type.
 */
package com.garlario.flash.obfuscated;

public interface MarkerInterface2 {
}
