/*
 * An abstract reflective property that passes its arity, owner class, receiver, name and signature
 * to its superclass and returns itself as the reflected callable. Delegate lookups go to the
 * object returned by getReflected, and invoke reads the property through get().
 */
package com.garlario.flash.obfuscated;
import kotlin.reflect.KCallable;

public abstract class ReflectedPropertyImpl extends fl implements ReflectiveProperty {
    public ReflectedPropertyImpl(int arity, Class cls, Object receiver, String name, String signature) {
        super(arity, cls, receiver, name, signature);
    }

    @Override
    public KCallable computeReflected() {
        ur.a.getClass();
        return this;
    }

    @Override
    public Object getDelegate() {
        return ((ReflectiveProperty) getReflected()).getDelegate();
    }

    public GetterFunction getGetterFunction() {
        getGetter();
        return null;
    }

    public SetterFunction getSetterFunction() {
        getSetter();
        return null;
    }

    /**
     * Calling the property as a zero-argument function returns its current value.
     */
    @Override
    public Object invoke() {
        return get();
    }

    @Override // com.garlario.flash.obfuscated.ReflectiveProperty
    public GetterHolder getGetter() {
        ((ReflectiveProperty) getReflected()).getGetter();
        return null;
    }

    @Override // com.garlario.flash.obfuscated.ReflectiveProperty
    public SetterHolder getSetter() {
        ((ReflectiveProperty) getReflected()).getSetter();
        return null;
    }
}
