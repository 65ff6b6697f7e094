/*
 * Exposes one of three DynamicColor static methods as a java.util.function.Function over a
 * DynamicScheme. The constructor stores an int value and a kind selector, and apply passes the
 * value and the scheme to the method chosen by kind.
 */
package com.garlario.flash.obfuscated;

import com.google.android.material.color.utilities.DynamicColor;
import com.google.android.material.color.utilities.DynamicScheme;

import java.util.function.Function;

public final class DynamicColorFunction implements Function {
    public final int kind;
    public final int value;

    /**
     * Arguments come value first and kind second, the reverse of the field order.
     */
    public DynamicColorFunction(int value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    public final Function andThen(Function function) {
        return Function.super.andThen(function);
    }

    @Override
    public final Object apply(Object dynamicScheme) {
        // Kinds 0 and 1 each pick their own method, and any other kind uses the third. The
        // argument must be a DynamicScheme, or the cast throws.
        switch (kind) {
            case 0: return DynamicColor.b(value, (DynamicScheme) dynamicScheme);
            case 1: return DynamicColor.a(value, (DynamicScheme) dynamicScheme);
            default: return DynamicColor.l(value, (DynamicScheme) dynamicScheme);
        }
    }

    public final Function compose(Function function) {
        return Function.super.compose(function);
    }
}
