/*
 * Resumes a continuation with a computed result when run on a dispatcher thread. run takes the
 * DelegatingContinuation from getDelegate, installs its thread context, reads getResult and then
 * resumes with a cancellation, a failure or the unboxed value, always restoring the context
 * afterwards. Any throwable escaping that work goes to handleFatalException, which wraps it in a
 * FlashError and reports it through the delegate's context. Subclasses supply getDelegate, which
 * must return a DelegatingContinuation because run casts it, along with getResult and onCancelled,
 * and they may override extractError and unboxResult.
 */
package com.garlario.flash.obfuscated;

import java.util.concurrent.CancellationException;

public abstract class DispatchedTask extends TimedTask {
    public int resumeMode;

    public DispatchedTask(int resumeMode) {
        super(0L, DispatcherConfig.DEFAULT_TASK_CONTEXT);
        this.resumeMode = resumeMode;
    }

    public abstract Continuation getDelegate();

    public abstract Object getResult();

    /**
     * Only a FailedState yields an error, namely its cause. Any other state, including null,
     * counts as success.
     */
    public Throwable extractError(Object state) {
        FailedState failed = state instanceof FailedState ? (FailedState) state : null;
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
            DeviceIdHolder.addSuppressed(exception, finallyException);
        }
        if (exception != null) {
            thrown = exception;
        } else {
            thrown = finallyException;
        }
        String message = "Fatal exception in coroutines machinery for " + this + ". " + "Please read KDoc to 'handleFatalException' method and report this incident to maintainers";
        Preconditions.checkNotNull(thrown);
        FlashError error = new FlashError(message, thrown);
        AppContextHolder.handleCoroutineException(getDelegate().getContext(), error);
    }

    @Override
    public final void run() {
        Object outcome = UnitValue.INSTANCE;
        SdkManifestInfo taskContext = this.callback;
        try {
            DelegatingContinuation delegate = (DelegatingContinuation) getDelegate();
            Continuation continuation = delegate.continuation;
            Object countOrElement = delegate.countOrElement;
            CoroutineContext context = continuation.getContext();
            Object oldValue = Preconditions.updateThreadContext(context, countOrElement);
            UndispatchedCompletion updateState = null;
            // Context restoration is tied to updateState only when elements were actually
            // installed. With NO_THREAD_ELEMENTS it stays null and the finally block restores
            // unconditionally.
            if (oldValue != Preconditions.NO_THREAD_ELEMENTS) {
                updateState = ClickIdResolver.updateUndispatchedCompletion(continuation, context, oldValue);
            }
            try {
                CoroutineContext currentContext = continuation.getContext();
                Object obj = getResult();
                Throwable exception1 = extractError(obj);
                Activatable job = null;
                if (exception1 == null) {
                    int mode = this.resumeMode;
                    // Only resume modes 1 and 2 look up the job. In other modes, or after a
                    // failure, an inactive job does not turn the result into a cancellation.
                    if (mode == 1 || mode == 2) {
                        job = (Activatable) currentContext.get(AppLifecycleTracker.KEY);
                    }
                }
                // An inactive job overrides a successful result: onCancelled sees the state first,
                // then the continuation resumes with the job's CancellationException as a failure.
                if (job != null && !job.isActive()) {
                    CancellationException cancelled = ((ContinuationQueue) job).getCancellationException();
                    onCancelled(obj, cancelled);
                    continuation.resumeWith(ClickIdResolver.createFailure(cancelled));
                } else if (exception1 != null) {
                    continuation.resumeWith(ClickIdResolver.createFailure(exception1));
                } else {
                    continuation.resumeWith(unboxResult(obj));
                }
            } finally {
                // The context is restored unless the undispatched completion reports that it
                // should not yet be cleared.
                if (updateState == null || updateState.clearThreadContext()) {
                    Preconditions.restoreThreadContext(context, oldValue);
                }
            }
        } catch (Throwable fatalException) {
            try {
                taskContext.getClass();
            } catch (Throwable failure) {
                outcome = ClickIdResolver.createFailure(failure);
            }
            // The escaping throwable is reported, with any failure captured in outcome attached as
            // suppressed.
            handleFatalException(fatalException, ResultUtil.exceptionOrNull(outcome));
            return;
        }
        try {
            taskContext.getClass();
        } catch (Throwable failure) {
            outcome = ClickIdResolver.createFailure(failure);
        }
        // On the normal path outcome stays Unit unless the check throws, so exceptionOrNull gives
        // null and nothing is reported.
        handleFatalException(null, ResultUtil.exceptionOrNull(outcome));
    }
}
