package com.garlario.flash.obfuscated;

/**
 * 空标记接口，无任何方法
 */
public interface Marker {
}
