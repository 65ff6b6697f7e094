/*
 * Serves as a raw java.util.function.Function whose mode, fixed at construction, chooses what
 * apply does. Modes 0 to 8 map a DynamicScheme through one static MaterialDynamicColors method
 * each. Mode 9 wraps the input in a single-item RxJava Maybe, and any other mode wraps it in an
 * Observable. andThen and compose keep the interface's default chaining.
 */
package com.garlario.flash.obfuscated;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;

import java.util.function.Function;

public final class SchemeColorMapper implements Function {
    public final int mode;

    public SchemeColorMapper(int i) {
        mode = i;
    }

    @Override // java.util.function.Function
    public final Function andThen(Function function) {
        int i = mode;
        // The chained function runs this mapper's apply first and then the given function.
        return Function.super.andThen(function);
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (mode) {
            case 0:
                // For modes 0 to 8, an input that is not a DynamicScheme throws
                // ClassCastException.
                return MaterialDynamicColors.ap((DynamicScheme) obj);
            case 1:
                return MaterialDynamicColors.cu((DynamicScheme) obj);
            case 2:
                return MaterialDynamicColors.ay((DynamicScheme) obj);
            case 3:
                return MaterialDynamicColors.ah((DynamicScheme) obj);
            case 4:
                return MaterialDynamicColors.q((DynamicScheme) obj);
            case 5:
                return MaterialDynamicColors.cj((DynamicScheme) obj);
            case 6:
                return MaterialDynamicColors.p0((DynamicScheme) obj);
            case 7:
                return MaterialDynamicColors.g0((DynamicScheme) obj);
            case 8:
                return MaterialDynamicColors.aq((DynamicScheme) obj);
            case 9:
                // RxJava's just rejects null, so a null input fails here and in the default
                // branch.
                return Maybe.just(obj);
            default:
                return Observable.just(obj);
        }
    }

    @Override // java.util.function.Function
    public final Function compose(Function function) {
        int i = mode;
        // The given function runs first, and its result is passed to this mapper's apply.
        return Function.super.compose(function);
    }
}
