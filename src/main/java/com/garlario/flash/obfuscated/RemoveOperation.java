/*
 * Atomic list operation whose prepare succeeds only while target's state is still marker: it
 * returns null then and DeviceIdHolder.DEFAULT_RESULT otherwise. complete swaps this operation out
 * of the affected node's reference with a compare-and-set. On success it installs owner and then
 * calls owner.finishAdd with next, which must already be set. On failure it installs next, or does
 * nothing when next is null.
 */
package com.garlario.flash.obfuscated;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class RemoveOperation extends AtomicOperation {

    public final ContinuationQueue target;

    public final ActivatableSource marker;

    public final AbstractBase owner;

    public EmptyActiveNode next;

    public RemoveOperation(AbstractBase abstractBase, ContinuationQueue continuationQueue, ActivatableSource activatableSource) {
        this.target = continuationQueue;
        this.marker = activatableSource;
        this.owner = abstractBase;
    }

    @Override
    public final void complete(Object affected, Object failure) {
        ListNode node = (ListNode) affected;
        boolean success = failure == null;
        ListNode update = success ? this.owner : this.next;
        if (update != null) {
            AtomicReferenceFieldUpdater updater = ListNode.REFERENCE_UPDATER;
            do {
                // The compare-and-set is retried only while the node still points at this
                // operation. Once another thread has replaced that reference, the loop ends
                // without changing anything.
                if (updater.compareAndSet(node, this, update)) {
                    if (success) {
                        EmptyActiveNode nextNode = this.next;
                        Intrinsics.checkNotNull(nextNode);
                        this.owner.finishAdd(nextNode);
                        return;
                    }
                    return;
                }
            } while (updater.get(node) == this);
        }
    }

    @Override
    public final OperationResult prepare(Object affected) {
        if (this.target.getState() == this.marker) {
            return null;
        }
        return DeviceIdHolder.DEFAULT_RESULT;
    }
}
