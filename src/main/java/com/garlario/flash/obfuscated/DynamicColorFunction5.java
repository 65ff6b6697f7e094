/*
 * Function over DynamicScheme values: apply casts its input to DynamicScheme and passes it,
 * together with the stored function, to one of two static DynamicColor helpers. Kind 0 selects one
 * helper and every other kind selects the other. andThen and compose delegate to the Function
 * default implementations, so chaining yields ordinary composed functions. kind is read in those
 * two methods but has no effect there.
 */
package com.garlario.flash.obfuscated;

import com.google.android.material.color.utilities.DynamicColor;
import com.google.android.material.color.utilities.DynamicScheme;

import java.util.function.Function;

public final class DynamicColorFunction5 implements Function {
    public final int kind;
    public final Function function;

    public DynamicColorFunction5(int i, Function function) {
        this.kind = i;
        this.function = function;
    }

    public final Function andThen(Function function) {
        int i = this.kind;
        return Function.super.andThen(function);
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        int i = this.kind;
        Function function = this.function;
        switch (i) {
            case 0:
                return DynamicColor.o(function, (DynamicScheme) obj);
            default:
                return DynamicColor.j(function, (DynamicScheme) obj);
        }
    }

    public final Function compose(Function function) {
        int i = this.kind;
        return Function.super.compose(function);
    }
}
