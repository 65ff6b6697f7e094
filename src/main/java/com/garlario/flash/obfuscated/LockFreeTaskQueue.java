package com.garlario.flash.obfuscated;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import kotlinx.coroutines.internal.LockFreeTaskQueueCore;

/**
 * Queue built from a chain of LockFreeTaskQueueCore objects; _cur is only advanced with compare-and-set,
 * never under a lock.
 */
public class LockFreeTaskQueue {
    /**
     * The updater finds the field by the name "_cur", so renaming that field breaks class
     * initialization.
     */
    public static final AtomicReferenceFieldUpdater CUR_UPDATER = AtomicReferenceFieldUpdater.newUpdater(LockFreeTaskQueue.class, Object.class,
            "_cur");

    private volatile Object _cur = new LockFreeTaskQueueCore(8, false);

    public final int size() {
        return ((LockFreeTaskQueueCore) _cur).getSize();
    }

    /**
     * Returns false only when the segment reports closed (2); result 1 advances to the next
     * segment, any other nonzero value simply retries.
     */
    public final boolean addLast(Runnable element) {
        while (true) {
            LockFreeTaskQueueCore cur = (LockFreeTaskQueueCore) this._cur;

            int result = cur.addLast(element);

            if (result == 0) {
                return true; // added to the queue successfully
            }

            if (result != 1) {
                if (result == 2) return false; // it is closed, cannot add to it
                continue; // retry

            } else {
                // move to the next segment and retry
                LockFreeTaskQueueCore next = cur.next();
                // Spins until this thread moves _cur from cur to next or another thread already
                // moved it; either way the outer loop rereads _cur.
                while (!CUR_UPDATER.compareAndSet(this, cur, next) && CUR_UPDATER.get(this) == cur) {
                }
            }
        }
    }

    /**
     * Closes the current segment, advancing to the next one while it is frozen; returns once a
     * segment is closed.
     */
    public final void close() {
        while (true) {
            LockFreeTaskQueueCore cur = (LockFreeTaskQueueCore) this._cur;

            if (cur.close()) {
                return;
            } else {
                LockFreeTaskQueueCore next = cur.next();
                while (!CUR_UPDATER.compareAndSet(this, cur, next) && CUR_UPDATER.get(this) == cur) {
                }
            }
        }
    }

    public final Object removeFirstOrNull() {
        while (true) {
            LockFreeTaskQueueCore cur = (LockFreeTaskQueueCore) this._cur;

            Object remove2 = cur.removeFirstOrNull();

            // REMOVE_FROZEN means this segment is frozen, so advance to the next segment and try again.
            if (remove2 != LockFreeTaskQueueCore.REMOVE_FROZEN) {
                return remove2;

            } else {
                LockFreeTaskQueueCore next = cur.next();
                while (!CUR_UPDATER.compareAndSet(this, cur, next) && CUR_UPDATER.get(this) == cur) {
                }
            }
        }
    }
}
