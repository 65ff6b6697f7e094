/*
 * Runs queued tasks on an underlying dispatcher while keeping at most maxParallelism of its own
 * worker runs active at once. dispatch and dispatchYield append to one shared queue and, when a
 * worker slot is free, submit this object itself as the Runnable; run then drains that queue.
 * runningWorkers is only changed under lock, and an exiting worker rechecks the queue under that
 * lock, so a task added just as the last worker leaves is still picked up.
 */
package com.garlario.flash.obfuscated;

public final class LimitedParallelDispatcher extends BaseDispatcher
        implements Runnable, DelayedDispatcher {

    /**
     * Volatile because dispatch reads it without the lock as a fast path; a stale high reading is
     * harmless because an exiting worker rechecks the queue before giving up its slot.
     */
    private volatile int runningWorkers;
    public final BaseDispatcher dispatcher;
    public final int maxParallelism;
    public final LockFreeTaskQueue taskQueue;
    public final Object lock;

    public LimitedParallelDispatcher(BaseDispatcher dispatcher, int maxParallelism) {
        this.dispatcher = dispatcher;
        this.maxParallelism = maxParallelism;
        DelayedDispatcher delayed = dispatcher instanceof DelayedDispatcher
                ? (DelayedDispatcher) dispatcher : null;
        if (delayed == null) {
            int ignored = Defaults.defaultValue;
        }
        this.taskQueue = new LockFreeTaskQueue();
        this.lock = new Object();
    }

    @Override
    public final void dispatch(CoroutineContext context, Runnable block) {
        // The task is queued before the slot check, so even when the check returns early, an
        // active worker's final under-lock size check will see it.
        taskQueue.addLast(block);
        if (runningWorkers >= maxParallelism) {
            return;
        }
        if (tryAcquireWorker()) {
            dispatcher.dispatch(this, this);
        }
    }

    @Override
    public final void dispatchYield(CoroutineContext context, Runnable block) {
        taskQueue.addLast(block);
        if (runningWorkers >= maxParallelism) {
            return;
        }
        if (tryAcquireWorker()) {
            dispatcher.dispatchYield(this, this);
        }
    }

    public final boolean tryAcquireWorker() {
        synchronized (lock) {
            if (runningWorkers < maxParallelism) {
                runningWorkers++;
                return true;
            }
            return false;
        }
    }

    @Override
    public final BaseDispatcher limitedParallelism(int parallelism) {
        AppContextHolder.requirePositive(parallelism);
        // Example with maxParallelism 4: a request for 4 or 8 returns this, since this dispatcher
        // already caps at 4, while a request for 2 goes to the base implementation.
        return parallelism >= maxParallelism ? this : super.limitedParallelism(parallelism);
    }

    @Override
    public final void run() {
        while (true) {
            int processed = 0;
            while (true) {
                Runnable task = (Runnable) taskQueue.removeFirstOrNull();
                if (task == null) {
                    break;
                }
                try {
                    task.run();
                } catch (Throwable t) {
                    AppContextHolder.handleUncaught(EmptyCoroutineContext.instance, t);
                }
                processed++;
                // After 16 tasks the worker hands itself back to the underlying dispatcher if it
                // asks for dispatch, and returns without releasing its slot, because the
                // resubmitted run keeps using that same slot.
                if (processed >= 16 && dispatcher.isDispatchNeeded(this)) {
                    dispatcher.dispatch(this, this);
                    return;
                }
            }
            // Releasing the slot and checking the queue happen in one locked block; if tasks
            // arrived after the last poll, the slot is taken back and the outer loop drains again.
            synchronized (lock) {
                runningWorkers--;
                if (taskQueue.size() != 0) {
                    runningWorkers++;
                } else {
                    return;
                }
            }
        }
    }
}
