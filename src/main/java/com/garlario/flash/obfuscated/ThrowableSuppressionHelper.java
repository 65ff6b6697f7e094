/*
 * Finds Throwable's public addSuppressed(Throwable) by reflection once, at class load, and keeps
 * it in a static field.
 */
package com.garlario.flash.obfuscated;

import java.lang.reflect.Method;

public abstract class ThrowableSuppressionHelper {

    /**
     * Null when no public method named addSuppressed takes exactly one Throwable parameter.
     */
    public static final Method addSuppressedMethod;

    static {
        Method[] methods = Throwable.class.getMethods();
        Preconditions.checkNotNull(methods);
        Method method = null;
        for (Method method2 : methods) {
            if (Preconditions.areEqual(method2.getName(), "addSuppressed")) {
                Class[] parameterTypes = method2.getParameterTypes();
                Preconditions.checkNotNullExpressionValue(parameterTypes, "getParameterTypes(...)");
                // Only single-parameter overloads are considered; any other arity counts as a null
                // type and fails the match.
                Object parameterType = parameterTypes.length == 1 ? parameterTypes[0] : null;
                if (Preconditions.areEqual(parameterType, Throwable.class)) {
                    method = method2;
                    break;
                }
            }
        }
        addSuppressedMethod = method;
        // Looks up getSuppressed; the result is not kept
        for (Method method3 : methods) {
            if (Preconditions.areEqual(method3.getName(), "getSuppressed")) {
                break;
            }
        }
    }
}
