/*
 * Base class for property references that take a receiver. invoke forwards to get, and delegate
 * lookups go through the Property returned by getReflected. computeReflected touches the
 * reflection factory and then returns this instance. The getter and setter accessors call through
 * to the reflected property before returning.
 */
package com.garlario.flash.obfuscated;
import kotlin.reflect.KCallable;

public abstract class ReflectiveProperty extends CallableReference implements Property {

    @Override
    public Object invoke(Object receiver) {
        return get(receiver);
    }

    @Override
    public CompositeCallback getGetter() {
        ((Property) getReflected()).getGetter();
        return null;
    }

    public GetterFunction getGetterFunction() {
        getGetter();
        return null;
    }

    @Override
    public CompositeListenerInterface getSetter() {
        ((Property) getReflected()).getSetter();
        return null;
    }

    public SetterFunction getSetterFunction() {
        getSetter();
        return null;
    }

    @Override
    public KCallable computeReflected() {
        ReflectionFactory.factory.getClass();
        return this;
    }

    @Override
    public Object getDelegate(Object receiver) {
        return ((Property) getReflected()).getDelegate(receiver);
    }

    /**
     * The arity, owner, receiver, name and signature pass unchanged to CallableReference.
     */
    public ReflectiveProperty(int arity, Class owner, Object receiver, String name, String signature) {
        super(arity, owner, receiver, name, signature);
    }

}
