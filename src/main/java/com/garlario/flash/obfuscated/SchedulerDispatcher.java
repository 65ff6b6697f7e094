/*
 * Sends coroutine blocks to a shared CoroutineScheduler. Ordinary dispatch and yield dispatch pass
 * different flag values, 6 and 2, and both ignore the context.
 */
package com.garlario.flash.obfuscated;

public abstract class SchedulerDispatcher extends CoroutineDispatcher {
    /**
     * Public and not assigned in this class, so it must be set before the first dispatch.
     */
    public CoroutineScheduler scheduler;

    @Override
    public final void dispatch(CoroutineContext context, Runnable block) {
        CoroutineScheduler.dispatchTask(this.scheduler, block, 6);
    }

    @Override
    public final void dispatchYield(CoroutineContext context, Runnable block) {
        CoroutineScheduler.dispatchTask(this.scheduler, block, 2);
    }
}
