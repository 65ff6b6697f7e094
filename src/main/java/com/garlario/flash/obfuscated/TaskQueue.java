/*
 * A per-worker task queue. It pairs a 128-slot ring buffer, indexed by ever-growing producer and
 * consumer counters masked with 127, with one lastScheduledTask slot. addLast appends without a
 * compare-and-set on the producer index, so only one thread may add to a given queue at a time.
 * poll claims slots by compare-and-set on the consumer index. stealBlockingFrom and
 * tryStealLastScheduled move a task from a victim into this queue's slot, pushing any task already
 * there into this buffer. blockingTasksInBuffer counts buffered mode-1 tasks so a thief can stop
 * early.
 */
package com.garlario.flash.obfuscated;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class TaskQueue {

    /**
     * Thieves compare-and-set a victim's slot to null, then swap the stolen task into their own
     * slot.
     */
    public static final AtomicReferenceFieldUpdater lastScheduledTaskUpdater = AtomicReferenceFieldUpdater.newUpdater(TaskQueue.class, Object.class, "lastScheduledTask");

    public static final AtomicIntegerFieldUpdater producerIndexUpdater = AtomicIntegerFieldUpdater.newUpdater(TaskQueue.class, "producerIndex");

    public static final AtomicIntegerFieldUpdater consumerIndexUpdater = AtomicIntegerFieldUpdater.newUpdater(TaskQueue.class, "consumerIndex");

    public static final AtomicIntegerFieldUpdater blockingTasksUpdater = AtomicIntegerFieldUpdater.newUpdater(TaskQueue.class, "blockingTasksInBuffer");

    /**
     * Indexes are masked with 127, so this capacity must stay 128.
     */
    public final AtomicReferenceArray buffer = new AtomicReferenceArray(128);
    private volatile Object lastScheduledTask = null;
    private volatile int producerIndex = 0;
    private volatile int consumerIndex = 0;
    private volatile int blockingTasksInBuffer = 0;

    // Returns the task back when the buffer is full, otherwise null.
    public final TimedTask addLast(TimedTask timedTask) {
        if (timedTask.context.mode == 1) {
            blockingTasksUpdater.incrementAndGet(this);
        }
        // At most 127 tasks are held. For example, producer 200 and consumer 73 differ by 127, so
        // the task is returned for the caller to place elsewhere.
        if (this.producerIndex - this.consumerIndex == 127) {
            return timedTask;
        }
        int index = this.producerIndex & 127;
        // A poller may have advanced consumerIndex without yet clearing the slot, so the producer
        // yields until the slot is empty.
        while (buffer.get(index) != null) {
            Thread.yield();
        }
        // The slot is written before the producer index is advanced, so a poller never sees the
        // new index before the task.
        buffer.lazySet(index, timedTask);
        producerIndexUpdater.incrementAndGet(this);
        return null;
    }

    public final int size() {
        // The lastScheduledTask slot counts as one more task: producer 10, consumer 7 and a filled
        // slot give 4.
        if (lastScheduledTask != null) {
            return (this.producerIndex - this.consumerIndex) + 1;
        }
        return this.producerIndex - this.consumerIndex;
    }

    public final TimedTask poll() {
        while (true) {
            int consumer = this.consumerIndex;
            if (consumer - this.producerIndex == 0) {
                return null;
            }
            int index = consumer & 127;
            // Winning the compare-and-set reserves this slot; losing means another poller moved
            // first, so the loop rereads the counters.
            if (consumerIndexUpdater.compareAndSet(this, consumer, consumer + 1)) {
                TimedTask timedTask = (TimedTask) buffer.getAndSet(index, null);
                // A null slot was emptied by a steal, so this claimed index is skipped and the
                // next one is tried.
                if (timedTask == null) {
                    continue;
                }
                if (timedTask.context.mode == 1) {
                    blockingTasksUpdater.decrementAndGet(this);
                }
                return timedTask;
            }
        }
    }

    // Returns -1 when a task was stolen, -2 when there is nothing to steal,
    // otherwise the nanoseconds to wait before trying again.
    public final long stealBlockingFrom(TaskQueue victim) {
        // The victim's indexes are read once. The scan walks forward for the first mode-1 task and
        // stops as soon as the victim's blocking count is 0.
        int consumer = victim.consumerIndex;
        int producer = victim.producerIndex;
        AtomicReferenceArray victimBuffer = victim.buffer;
        while (true) {
            if (consumer == producer) {
                break;
            }
            int index = consumer & 127;
            if (victim.blockingTasksInBuffer == 0) {
                break;
            }
            TimedTask timedTask = (TimedTask) victimBuffer.get(index);
            if (timedTask != null && timedTask.context.mode == 1) {
                do {
                    // The slot is cleared by compare-and-set without moving the victim's
                    // consumerIndex, leaving a null that the victim's poll skips. The retry
                    // repeats only while the slot still holds the same task.
                    if (victimBuffer.compareAndSet(index, timedTask, null)) {
                        blockingTasksUpdater.decrementAndGet(victim);
                        TimedTask previous = (TimedTask) lastScheduledTaskUpdater.getAndSet(this, timedTask);
                        if (previous != null) {
                            addLast(previous);
                        }
                        return -1L;
                    }
                } while (victimBuffer.get(index) == timedTask);
            }
            consumer++;
        }
        // With no blocking task taken from the buffer, the victim's lastScheduledTask is tried,
        // limited to mode-1 tasks.
        return tryStealLastScheduled(victim, true);
    }

    public final long tryStealLastScheduled(TaskQueue victim, boolean blockingOnly) {
        while (true) {
            TimedTask timedTask = (TimedTask) victim.lastScheduledTask;
            // Returns -2 when the slot is empty or, with blockingOnly, holds a task whose mode is
            // not 1.
            if (timedTask == null || (blockingOnly && timedTask.context.mode != 1)) {
                return -2L;
            }
            // A task younger than the resolution is left in place and the remaining wait is
            // returned: a resolution of 100000ns and an elapsed time of 40000ns return 60000.
            long elapsed = System.nanoTime() - timedTask.submissionTime;
            long resolution = DispatcherConfig.resolutionNanos;
            if (elapsed < resolution) {
                return resolution - elapsed;
            }
            AtomicReferenceFieldUpdater updater = lastScheduledTaskUpdater;
            do {
                // If the victim replaced the task, the do-while ends and the outer loop reads the
                // slot again.
                if (updater.compareAndSet(victim, timedTask, null)) {
                    TimedTask previous = (TimedTask) lastScheduledTaskUpdater.getAndSet(this, timedTask);
                    if (previous != null) {
                        addLast(previous);
                    }
                    return -1L;
                }
            } while (updater.get(victim) == timedTask);
        }
    }
}
