/*
 * Adapts DynamicColor.s to a BiFunction over two Doubles, passing the stored double as the first
 * argument. andThen delegates to the BiFunction default implementation.
 */
package com.garlario.flash.obfuscated;

import com.google.android.material.color.utilities.DynamicColor;

import java.util.function.BiFunction;
import java.util.function.Function;

public final class DoubleBiFunction implements BiFunction {
    public final double value;

    public DoubleBiFunction(double d) {
        this.value = d;
    }

    public final BiFunction andThen(Function function) {
        return BiFunction.super.andThen(function);
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        Double d = (Double) obj;
        Double d2 = (Double) obj2;
        return DynamicColor.s(this.value, d, d2);
    }
}
