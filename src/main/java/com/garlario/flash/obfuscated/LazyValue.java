/*
 * Caches the first completed result of a subclass's compute and returns it to every later getValue
 * call, whatever args that call passes.
 */
package com.garlario.flash.obfuscated;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class LazyValue {
    public volatile Object value;
    public final AtomicBoolean initialized = new AtomicBoolean(false);

    public abstract Object compute(Object... args);

    // Computes the value once, on first request, with double-checked locking
    public final Object getValue(Object... args) {
        // A null result still sets initialized, so it is not computed again; if compute throws,
        // neither field changes and the next call retries.
        if (!this.initialized.get() && this.value == null) {
            synchronized (this) {
                if (!this.initialized.get() && this.value == null) {
                    this.value = compute(args);
                    this.initialized.set(true);
                }
            }
        }
        return this.value;
    }
}
