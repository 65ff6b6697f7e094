package com.garlario.flash.obfuscated;

/**
 * Continuation的标记接口
 */
public interface ContinuationMarker extends kotlin.coroutines.Continuation {

}
