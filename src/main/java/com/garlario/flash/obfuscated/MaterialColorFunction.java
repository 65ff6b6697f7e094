/*
 * Maps a DynamicScheme to one dynamic color by calling one of thirty MaterialDynamicColors static
 * methods, chosen once by the kind given to the constructor. apply casts its argument to
 * DynamicScheme, so an argument of another type fails with ClassCastException. andThen and compose
 * switch on kind but have only a default branch, so they behave as the Function interface defaults
 * for every kind.
 */
package com.garlario.flash.obfuscated;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class MaterialColorFunction implements Function {
    /**
     * Fixed at construction; values 0 to 28 each select their own method, and any other value
     * falls to the default branch.
     */
    public final int kind;

    public MaterialColorFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Function andThen(Function function) {
        // With only a default branch, every kind gets the standard chaining: this function's
        // result is passed to the given one, and a null function throws NullPointerException.
        switch (kind) {
            default:
                return Function.super.andThen(function);
        }
    }

    @Override
    public final Object apply(Object object) {
        // Example: kind 3 calls bg on the scheme, while kind 29 and kind -1 both reach the default
        // and call bc.
        switch (kind) {
            case 0:
                return MaterialDynamicColors.cg((DynamicScheme) object);
            case 1:
                return MaterialDynamicColors.f0((DynamicScheme) object);
            case 2:
                return MaterialDynamicColors.c0((DynamicScheme) object);
            case 3:
                return MaterialDynamicColors.bg((DynamicScheme) object);
            case 4:
                return MaterialDynamicColors.f((DynamicScheme) object);
            case 5:
                return MaterialDynamicColors.o0((DynamicScheme) object);
            case 6:
                return MaterialDynamicColors.ba((DynamicScheme) object);
            case 7:
                return MaterialDynamicColors.c((DynamicScheme) object);
            case 8:
                return MaterialDynamicColors.aw((DynamicScheme) object);
            case 9:
                return MaterialDynamicColors.R((DynamicScheme) object);
            case 10:
                return MaterialDynamicColors.E((DynamicScheme) object);
            case 11:
                return MaterialDynamicColors.bs((DynamicScheme) object);
            case 12:
                return MaterialDynamicColors.W((DynamicScheme) object);
            case 13:
                return MaterialDynamicColors.bq((DynamicScheme) object);
            case 14:
                return MaterialDynamicColors.g((DynamicScheme) object);
            case 15:
                return MaterialDynamicColors.s0((DynamicScheme) object);
            case 16:
                return MaterialDynamicColors.j0((DynamicScheme) object);
            case 17:
                return MaterialDynamicColors.bv((DynamicScheme) object);
            case 18:
                return MaterialDynamicColors.cw((DynamicScheme) object);
            case 19:
                return MaterialDynamicColors.P((DynamicScheme) object);
            case 20:
                return MaterialDynamicColors.K((DynamicScheme) object);
            case 21:
                return MaterialDynamicColors.am((DynamicScheme) object);
            case 22:
                return MaterialDynamicColors.S((DynamicScheme) object);
            case 23:
                return MaterialDynamicColors.U((DynamicScheme) object);
            case 24:
                return MaterialDynamicColors.l0((DynamicScheme) object);
            case 25:
                return MaterialDynamicColors.o((DynamicScheme) object);
            case 26:
                return MaterialDynamicColors.e0((DynamicScheme) object);
            case 27:
                return MaterialDynamicColors.af((DynamicScheme) object);
            case 28:
                return MaterialDynamicColors.B((DynamicScheme) object);
            // Catch-all for any kind outside 0 to 28.
            default:
                return MaterialDynamicColors.bc((DynamicScheme) object);
        }
    }

    @Override
    public final Function compose(Function function) {
        // As with andThen, every kind returns the standard composition, which applies the given
        // function first and feeds its result into apply here.
        switch (kind) {
            default:
                return Function.super.compose(function);
        }
    }
}
