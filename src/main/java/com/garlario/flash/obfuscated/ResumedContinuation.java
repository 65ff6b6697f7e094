/*
 * Exceptional completion that adds an int _resumed flag, changed atomically through the shared
 * static field updater; the continuation argument is not stored.
 */
package com.garlario.flash.obfuscated;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class ResumedContinuation extends ExceptionalCompletion {
    public static final AtomicIntegerFieldUpdater resumedUpdater = 
        AtomicIntegerFieldUpdater.newUpdater(ResumedContinuation.class, "_resumed");
    private volatile int _resumed = 0;

    public ResumedContinuation(ContinuationTask continuation, final Throwable throwable, boolean handled) {
        super(handled, throwable);
    }
}
