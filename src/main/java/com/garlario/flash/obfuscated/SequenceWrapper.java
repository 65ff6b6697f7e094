/*
 * Kotlin Sequence whose iterator depends on kind: 0 iterates a List, 1 runs a sequence-builder
 * block through a fresh SequenceBuilderIterator, and any other value returns the stored Iterator
 * itself. The one-argument constructor always builds kind 1.
 */
package com.garlario.flash.obfuscated;
import kotlin.sequences.Sequence;

import java.util.Iterator;
import java.util.List;

public final class SequenceWrapper implements Sequence {
    public final int kind;
    public final Object source;

    public SequenceWrapper(Object obj, int i) {
        this.kind = i;
        this.source = obj;
    }

    @Override // com.garlario.flash.obfuscated.Sequence
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                return ((List) this.source).iterator();
            case 1:
                SequenceBlock block = (SequenceBlock) this.source;
                SequenceBuilderIterator iterator = new SequenceBuilderIterator();
                iterator.nextStep = Intrinsics.createUnintercepted(iterator, iterator, (ContextFoldOperation) block);
                return iterator;
            default:
                // The same Iterator object is returned on every call, so a sequence of this kind
                // can be walked only once.
                return (Iterator) this.source;
        }
    }

    public SequenceWrapper(ContextFoldOperation contextFoldOperation) {
        this.kind = 1;
        this.source = (SequenceBlock) contextFoldOperation;
    }
}
