/*
 * Exceptional completion that adds an int _resumed flag, changed atomically through the shared
 * static field updater; the continuation argument is not stored.
 */
package com.garlario.flash.obfuscated;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CompletedExceptionally;

public final class ResumedContinuation extends CompletedExceptionally {
    public static final AtomicIntegerFieldUpdater resumedUpdater = 
        AtomicIntegerFieldUpdater.newUpdater(ResumedContinuation.class, "_resumed");
    private volatile int _resumed = 0;

    public ResumedContinuation(Continuation continuation, final Throwable throwable, boolean handled) {
        super(throwable, handled);
    }
}
