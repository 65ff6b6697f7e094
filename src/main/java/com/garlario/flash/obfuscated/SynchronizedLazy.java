/*
 * Computes a value on first request and caches it for use from several threads without a lock.
 * getValue runs the initializer and publishes the result with compare-and-set on b. When threads
 * race, each may run the initializer, but only the first stored result is kept, returned to all of
 * them, and the initializer is then dropped. Serialization replaces the object with a
 * LazyValueHolder of the value, which forces initialization.
 */
package com.garlario.flash.obfuscated;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.jvm.functions.Function0;

public final class SynchronizedLazy implements Lazy, Serializable {
    public static final AtomicReferenceFieldUpdater VALUE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(SynchronizedLazy.class, Object.class, "b");
    public volatile Function0 initializer;
    // 字段名需与上方更新器中的名称一致
    public volatile Object b;

    private final Object writeReplace() {
        return new LazyValueHolder(getValue());
    }

    @Override
    public final Object getValue() {
        Object result = this.b;
        Object uninitialized = ResultCallback.UNINITIALIZED;
        if (result != uninitialized) {
            return result;
        }

        Function0 initializerValue = this.initializer;
        if (initializerValue != null) {
            Object newValue = initializerValue.invoke();
            AtomicReferenceFieldUpdater field = VALUE_UPDATER;

            while (true) {
                if (field.compareAndSet(this, uninitialized, newValue)) {
                    this.initializer = null;
                    return newValue;
                } else if (field.get(this) != uninitialized) {
                    // Another thread stored its value first; this thread's result is discarded and
                    // the stored one is returned below.
                    break;
                }
            }
        }

        // Also reached when the initializer is already null because another thread finished, in
        // which case b holds that thread's value.
        return this.b;
    }

    @Override
    public final boolean isInitialized() {
        return b != ResultCallback.UNINITIALIZED;
    }

    @Override
    public final String toString() {
        return isInitialized() ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
