/*
 * Function over a DynamicScheme that holds three other functions. Depending on kind, apply passes
 * them and the scheme to DynamicColor.q (kind 0) or DynamicColor.p (any other kind). andThen and
 * compose use the same Function default methods in both branches, so only apply differs
 * between kinds.
 */
package com.garlario.flash.obfuscated;

import com.google.android.material.color.utilities.DynamicColor;
import com.google.android.material.color.utilities.DynamicScheme;

import java.util.function.Function;

public final class DynamicColorFunction4 implements Function {

    public final Function first;

    public final Function second;

    public final Function third;

    public final int kind;

    public DynamicColorFunction4(int i, Function function, Function function2, Function function3) {
        this.kind = i;
        this.first = function;
        this.second = function2;
        this.third = function3;
    }

    @Override
    public final Function andThen(Function function) {
        switch (this.kind) {
            case 0:
                return Function.super.andThen(function);
            default:
                return Function.super.andThen(function);
        }
    }

    @Override
    public final Object apply(Object obj) {
        Function function = this.first;
        Function function2 = this.second;
        Function function3 = this.third;
        switch (this.kind) {
            case 0:
                return DynamicColor.q(function, function2, function3, (DynamicScheme) obj);
            default:
                return DynamicColor.p(function, function2, function3, (DynamicScheme) obj);
        }
    }

    @Override
    public final Function compose(Function function) {
        switch (this.kind) {
            case 0:
                return Function.super.compose(function);
            default:
                return Function.super.compose(function);
        }
    }
}
