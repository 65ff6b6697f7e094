/*
 * Coroutine context element that reports the key that identifies it within a context.
 */
package com.garlario.flash.obfuscated;

public interface ContextElement extends CoroutineContext {

    kotlin.coroutines.CoroutineContext.Key getKey();
}
