/*
 * Shared singleton dispatcher that hands every coroutine task to SchedulerRegistry.scheduler,
 * tagged with DispatcherConfig.taskContext. dispatch and dispatchYield differ only in the last
 * flag passed to schedulerHandle.dispatch: false for a normal dispatch and true for a yield. The
 * coroutine context argument is not used.
 */
package com.garlario.flash.obfuscated;

public final class ScheduledDispatcher extends BaseDispatcher
{
    public static final ScheduledDispatcher instance;
    
    static {
        instance = new ScheduledDispatcher();
    }
    
    @Override
    public final void dispatch(final CoroutineContext coroutineContext, final Runnable runnable) {
        // Both static fields are read again on every call, so later changes to them affect every
        // later dispatch.
        final SchedulerDispatcher scheduler = SchedulerRegistry.scheduler;
        final SdkManifestInfo taskContext = DispatcherConfig.taskContext;
        scheduler.schedulerHandle.dispatch(runnable, taskContext, false);
    }
    
    @Override
    public final void dispatchYield(final CoroutineContext coroutineContext, final Runnable runnable) {
        final SchedulerDispatcher scheduler = SchedulerRegistry.scheduler;
        final SdkManifestInfo taskContext = DispatcherConfig.taskContext;
        scheduler.schedulerHandle.dispatch(runnable, taskContext, true);
    }
}
