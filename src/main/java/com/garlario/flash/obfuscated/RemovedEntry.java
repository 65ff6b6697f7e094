/*
 * Wraps a linked-list node as a removed marker. toString shows it as Removed[node], so a node
 * whose string is X prints as Removed[X].
 */
package com.garlario.flash.obfuscated;

import kotlinx.coroutines.internal.LockFreeLinkedListNode;

public final class RemovedEntry {
    public final LockFreeLinkedListNode value;

    public RemovedEntry(LockFreeLinkedListNode value) {
        this.value = value;
    }

    public final String toString() {
        return "Removed[" + this.value + ']';
    }
}
