/*
 * Four-argument callable that also carries the kotlin.Function contract.
 */
package com.garlario.flash.obfuscated;

public interface Function4 extends kotlin.Function {
    Object invoke(Object obj, Object obj2, Object obj3, Object obj4);
}
