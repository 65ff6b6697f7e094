/*
 * Static wrappers: most pass straight to kotlin.jvm.internal.Intrinsics, and four compare
 * Build.VERSION.SDK_INT with a release code.
 */
package com.garlario.flash.obfuscated;

import android.os.Build;

import kotlin.jvm.internal.Intrinsics;

/**
 * The Kotlin null and equality checks the converted code calls (kotlin.jvm.internal.Intrinsics:
 * a null where the code says there is none throws) and the platform-level checks of the
 * permission code.
 */
public final class Preconditions {
    private Preconditions() {
    }

    /**
     * Two nulls count as equal; otherwise the result is first.equals(second).
     */
    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void checkNotNull(Object value, String name) {
        Intrinsics.checkNotNull(value, name);
    }

    public static void checkNotNullParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    /**
     * Calls Intrinsics.checkParameterIsNotNull, which is a different Intrinsics method from the
     * one checkNotNullParameter calls.
     */
    public static void checkParameterNotNull(Object value, String name) {
        Intrinsics.checkParameterIsNotNull(value, name);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /**
     * checkNotNullValue, checkValueNotNull and checkValue all call the same Intrinsics method as
     * checkNotNullExpressionValue, so all four behave alike.
     */
    public static void checkNotNullValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkValueNotNull(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /**
     * Each check is true on the named release and every later one. For example, on API 29
     * isAtLeastQ is true and isAtLeastR is false.
     */
    public static boolean isAtLeastO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isAtLeastQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isAtLeastR() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    public static boolean isAtLeastTiramisu() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }
}
