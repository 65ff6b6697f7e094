/*
 * Turns three static DynamicColor helpers into a java.util.function.Function tied to one
 * DynamicScheme. Kind 0 calls h, kind 1 calls m, and any other kind calls d. Each call casts its
 * argument to DynamicColor and returns the helper's result unchanged.
 */
package com.garlario.flash.obfuscated;

import com.google.android.material.color.utilities.DynamicColor;
import com.google.android.material.color.utilities.DynamicScheme;

import java.util.function.Function;

public final class DynamicColorFunction2 implements Function
{
    public final DynamicScheme scheme;
    public final int kind;
    
    public DynamicColorFunction2(final int kind, final DynamicScheme scheme) {
        this.kind = kind;
        this.scheme = scheme;
    }
    
    /**
     * andThen and compose keep the default Function behaviour; reading kind has no effect on them.
     */
    public final Function andThen(final Function function) {
        final int kind = this.kind;
        return Function.super.andThen(function);
    }
    
    /**
     * An argument that is not a DynamicColor throws ClassCastException before any helper runs.
     */
    @Override
    public final Object apply(Object o) {
        final int kind = this.kind;
        switch (kind) {
            case 0: {
                return DynamicColor.h((DynamicColor)o, this.scheme);
            }
            case 1: {
                return DynamicColor.m((DynamicColor)o, this.scheme);
            }
            default: {
                return DynamicColor.d((DynamicColor)o, this.scheme);
            }
        }
    }
    
    public final Function compose(final Function function) {
        final int kind = this.kind;
        return Function.super.compose(function);
    }
}
