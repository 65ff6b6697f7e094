/*
 * Exposes the coroutine context that an implementing scope runs its work in.
 */
package com.garlario.flash.obfuscated;

public interface CoroutineScopeHolder {

   CoroutineContext getCoroutineContext();
}
