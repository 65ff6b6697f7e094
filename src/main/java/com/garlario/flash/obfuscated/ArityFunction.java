package com.garlario.flash.obfuscated;

/**
 * A BaseListener2 that also reports its arity.
 */
public interface ArityFunction extends BaseListener2 {

   int getArity();
}
