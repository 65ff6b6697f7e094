/*
 * Adapts two functions and a DynamicScheme into a BiFunction over two Doubles. Each call is
 * forwarded to the Material color utility DynamicColor.i together with the stored values, and
 * andThen just uses the interface default.
 */
package com.garlario.flash.obfuscated;

import com.google.android.material.color.utilities.DynamicColor;
import com.google.android.material.color.utilities.DynamicScheme;

import java.util.function.BiFunction;
import java.util.function.Function;

public final class DynamicColorFunction3 implements BiFunction {
    public final Function firstFunction;
    public final DynamicScheme scheme;
    public final Function secondFunction;

    public DynamicColorFunction3(Function function, DynamicScheme dynamicScheme, Function function2) {
        this.firstFunction = function;
        this.scheme = dynamicScheme;
        this.secondFunction = function2;
    }

    @Override // java.util.function.BiFunction
    public final BiFunction andThen(Function function) {
        return BiFunction.super.andThen(function);
    }

    @Override // java.util.function.BiFunction
    public final Object apply(Object obj, Object obj2) {
        Double d = (Double) obj;
        return DynamicColor.i(this.firstFunction, this.scheme, this.secondFunction, d, (Double) obj2);
    }
}
