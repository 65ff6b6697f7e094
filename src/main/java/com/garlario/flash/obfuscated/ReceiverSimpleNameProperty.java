/*
 * Property reference whose value is the simple class name of its receiver. invoke delegates to
 * get, and computeReflected returns this object itself.
 */
package com.garlario.flash.obfuscated;
import kotlin.reflect.KCallable;

public final class ReceiverSimpleNameProperty extends PropertyReferenceBase implements DelegatingGetter {
    public ReceiverSimpleNameProperty(int i, Class cls, Object obj, String name, String str) {
        super(i, cls, obj, name, str);
    }

    @Override
    public final Object invoke() {
        return get();
    }

    @Override
    public final KCallable computeReflected() {
        ReflectionFactoryHolder.factory.getClass();
        return this;
    }

    @Override
    public final Object get() {
        // Throws NullPointerException for a null receiver; for example, a String receiver yields
        // String.
        return receiver.getClass().getSimpleName();
    }
}
