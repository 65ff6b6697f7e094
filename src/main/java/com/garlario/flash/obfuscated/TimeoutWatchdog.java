/*
 * Waits on the AsyncTimeout queue headed by head. It returns the node whose deadline has passed,
 * after unlinking it, or null when the caller should check again.
 */
package com.garlario.flash.obfuscated;
import okio.AsyncTimeout;

import kotlin.jvm.internal.Intrinsics;

public final class TimeoutWatchdog {
    // Waits on the AsyncTimeout class monitor, so the caller must hold it.
    public static AsyncTimeout awaitTimeout() throws InterruptedException {
        AsyncTimeout head = AsyncTimeout.access$getHead$cp();
        Intrinsics.checkNotNull(head);
        AsyncTimeout next = AsyncTimeout.access$getNext$p(head);
        // Empty queue: waits the idle time, then returns head itself only if the queue is still
        // empty and the full idle time has elapsed; otherwise it returns null.
        if (next == null) {
            long nanoTime = System.nanoTime();
            AsyncTimeout.class.wait(AsyncTimeout.access$getIDLE_TIMEOUT_MILLIS$cp());
            AsyncTimeout head2 = AsyncTimeout.access$getHead$cp();
            Intrinsics.checkNotNull(head2);
            if (AsyncTimeout.access$getNext$p(head2) != null || System.nanoTime() - nanoTime < AsyncTimeout.access$getIDLE_TIMEOUT_NANOS$cp()) {
                return null;
            }
            return AsyncTimeout.access$getHead$cp();
        }
        long remainingNanos = AsyncTimeout._access$remainingNanos(next, System.nanoTime());
        if (remainingNanos > 0) {
            // Splits the wait into milliseconds and leftover nanos; e.g. 2500000 ns waits 2 ms
            // plus 500000 ns. The wait may end early, so null asks the caller to check again.
            long j = remainingNanos / 1000000;
            AsyncTimeout.class.wait(j, (int) (remainingNanos - (1000000 * j)));
            return null;
        }
        AsyncTimeout head3 = AsyncTimeout.access$getHead$cp();
        Intrinsics.checkNotNull(head3);
        AsyncTimeout.access$setNext$p(head3, AsyncTimeout.access$getNext$p(next));
        AsyncTimeout.access$setNext$p(next, null);
        return next;
    }
}
