/*
 * Four-argument callable that also carries the BaseListener2 contract.
 */
package com.garlario.flash.obfuscated;

public interface Function4 extends BaseListener2 {
    Object invoke(Object obj, Object obj2, Object obj3, Object obj4);
}
