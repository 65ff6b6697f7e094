/*
 * Single-argument function, shared through INSTANCE, that returns its input only when that input
 * is a BaseDispatcher, and otherwise returns null.
 */
package com.garlario.flash.obfuscated;
import kotlin.jvm.internal.Lambda;

public final class ObjectCastFunction extends Lambda implements ValueFunction {
    public static final ObjectCastFunction INSTANCE = new ObjectCastFunction(1);

    public ObjectCastFunction(int arity) {
        super(arity);
    }

    @Override
    public Object invoke(Object input) {
        // An input that is not a ContextElement throws ClassCastException here; a null input
        // passes the cast and yields null.
        var contextElement = (ContextElement) input;  // 类型转换
        if (contextElement instanceof BaseDispatcher) {
            return (BaseDispatcher) contextElement;
        }
        return null;
    }
}
