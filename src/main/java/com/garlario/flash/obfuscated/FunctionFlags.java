/*
 * Adds boolean modifier queries to KFunction and redeclares isSuspend from a supertype.
 */
package com.garlario.flash.obfuscated;
import kotlin.reflect.KFunction;

public interface FunctionFlags extends KFunction, kotlin.Function {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    @Override
    boolean isSuspend();
}
