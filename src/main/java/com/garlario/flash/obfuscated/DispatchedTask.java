/*
 * Resumes a continuation with a computed result when run on a dispatcher thread. run takes the
 * DelegatingContinuation from getDelegate, installs its thread context, reads getResult and then
 * resumes with a cancellation, a failure or the unboxed value, always restoring the context
 * afterwards. Any throwable escaping that work goes to handleFatalException, which wraps it in a
 * FlashError and reports it through the delegate's context. Subclasses supply getDelegate, which
 * must return a DelegatingContinuation because run casts it, along with getResult and onCancelled,
 * and they may override extractError and unboxResult. It is built on the served coroutine
 * library's own scheduler task, continuation, job and thread-context types.
 */
package com.garlario.flash.obfuscated;

import java.util.concurrent.CancellationException;

import kotlin.ExceptionsKt;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.CoroutinesInternalError;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.UndispatchedCoroutine;
import kotlinx.coroutines.internal.DispatchedContinuation;
import kotlinx.coroutines.internal.ThreadContextKt;
import kotlinx.coroutines.scheduling.Task;
import kotlinx.coroutines.scheduling.TaskContext;
import kotlinx.coroutines.scheduling.TasksKt;

public abstract class DispatchedTask extends Task {
    public int resumeMode;

    public DispatchedTask(int resumeMode) {
        super(0L, TasksKt.NonBlockingContext);
        this.resumeMode = resumeMode;
    }

    public abstract Continuation getDelegate();

    public abstract Object getResult();

    /**
     * Only a FailedState yields an error, namely its cause. Any other state, including null,
     * counts as success.
     */
    public Throwable extractError(Object state) {
        CompletedExceptionally failed = state instanceof CompletedExceptionally ? (CompletedExceptionally) state : null;
        if (failed != null) {
            return failed.cause;
        }
        return null;
    }

    public Object unboxResult(Object t) {
        return t;
    }

    public abstract void onCancelled(Object state, CancellationException cause);

    /**
     * Returns at once when both arguments are null. When both are set, the second is attached as
     * suppressed to the first and the first is reported.
     */
    public final void handleFatalException(Throwable exception, Throwable finallyException) {
        Throwable thrown = null;
        if (exception == null && finallyException == null) {
            return;
        }
        if (exception != null && finallyException != null) {
            ExceptionsKt.addSuppressed(exception, finallyException);
        }
        if (exception != null) {
            thrown = exception;
        } else {
            thrown = finallyException;
        }
        String message = "Fatal exception in coroutines machinery for " + this + ". " + "Please read KDoc to 'handleFatalException' method and report this incident to maintainers";
        Preconditions.checkNotNull(thrown);
        CoroutinesInternalError error = new CoroutinesInternalError(message, thrown);
        CoroutineExceptionHandlerKt.handleCoroutineException(getDelegate().getContext(), error);
    }

    /** The failure a kotlin.Result value holds, or null. */
    private static Throwable exceptionOrNull(Object outcome) {
        return outcome instanceof Result.Failure ? ((Result.Failure) outcome).exception : null;
    }

    @Override
    public final void run() {
        Object outcome = Unit.INSTANCE;
        TaskContext taskContext = this.taskContext;
        try {
            DispatchedContinuation delegate = (DispatchedContinuation) getDelegate();
            Continuation continuation = delegate.continuation;
            Object countOrElement = delegate.countOrElement;
            CoroutineContext context = continuation.getContext();
            Object oldValue = ThreadContextKt.updateThreadContext(context, countOrElement);
            UndispatchedCoroutine updateState = null;
            // Context restoration is tied to updateState only when elements were actually
            // installed. With NO_THREAD_ELEMENTS it stays null and the finally block restores
            // unconditionally.
            if (oldValue != ThreadContextKt.NO_THREAD_ELEMENTS) {
                updateState = CoroutineContextKt.updateUndispatchedCompletion(continuation, context, oldValue);
            }
            try {
                CoroutineContext currentContext = continuation.getContext();
                Object state = getResult();
                Throwable exception = extractError(state);
                Job job = null;
                if (exception == null) {
                    int mode = this.resumeMode;
                    // Only resume modes 1 and 2 look up the job. In other modes, or after a
                    // failure, an inactive job does not turn the result into a cancellation.
                    if (mode == 1 || mode == 2) {
                        job = currentContext.get(Job.Key);
                    }
                }
                // An inactive job overrides a successful result: onCancelled sees the state first,
                // then the continuation resumes with the job's CancellationException as a failure.
                if (job != null && !job.isActive()) {
                    CancellationException cancelled = job.getCancellationException();
                    onCancelled(state, cancelled);
                    continuation.resumeWith(ResultKt.createFailure(cancelled));
                } else if (exception != null) {
                    continuation.resumeWith(ResultKt.createFailure(exception));
                } else {
                    continuation.resumeWith(unboxResult(state));
                }
            } finally {
                // The context is restored unless the undispatched completion reports that it
                // should not yet be cleared.
                if (updateState == null || updateState.clearThreadContext()) {
                    ThreadContextKt.restoreThreadContext(context, oldValue);
                }
            }
        } catch (Throwable fatalException) {
            try {
                taskContext.getClass();
            } catch (Throwable failure) {
                outcome = ResultKt.createFailure(failure);
            }
            // The escaping throwable is reported, with any failure captured in outcome attached as
            // suppressed.
            handleFatalException(fatalException, exceptionOrNull(outcome));
            return;
        }
        try {
            taskContext.getClass();
        } catch (Throwable failure) {
            outcome = ResultKt.createFailure(failure);
        }
        // On the normal path outcome stays Unit unless the check throws, so exceptionOrNull gives
        // null and nothing is reported.
        handleFatalException(null, exceptionOrNull(outcome));
    }
}
