package com.garlario.flash.obfuscated;

/**
 * A kotlin.Function that also reports its arity.
 */
public interface ArityFunction extends kotlin.Function {

   int getArity();
}
