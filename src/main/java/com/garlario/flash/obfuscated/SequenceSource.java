/*
 * One Sequence class serving four kinds of source, fixed by which constructor ran. Kind 0 is a
 * String with a Callback2, kind 1 a SequenceSource with a Source, kind 2 a Seed with a next-value
 * function, and kind 3 a Sequence with a transformer. iterator builds a fresh iterator of the
 * matching type and gives it this object, which holds source and argument.
 */
package com.garlario.flash.obfuscated;
import kotlin.sequences.Sequence;

import java.util.Iterator;

public final class SequenceSource implements Sequence {
    public final int kind;
    public final Object source;
    public final Object argument;

    public SequenceSource(String values, Callback2 callback) {
        kind = 0;
        Preconditions.checkNotNull(values, "input");
        this.source = values;
        this.argument = callback;
    }

    public SequenceSource(Sequence values, ValueFunction transformer) {
        kind = 3;
        Preconditions.checkNotNull(transformer, "transformer");
        this.source = values;
        this.argument = transformer;
    }

    @Override
    public final Iterator iterator() {
        // Any kind outside 0 to 2 falls to TransformingIterator, which is the iterator kind 3
        // relies on.
        switch (kind) {
            case 0: return new ArrayIterator(this);
            case 1: return new TransformIterator(this);
            case 2: return new SequenceIterator(this);
            default: return new TransformingIterator(this);
        }
    }

    public SequenceSource(Seed first, ValueFunction getNextValue) {
        kind = 2;
        Preconditions.checkNotNull(getNextValue, "getNextValue");
        this.source = first;
        this.argument = getNextValue;
    }

    /**
     * Kind 1 pairs an existing SequenceSource with a Source, and TransformIterator reads both.
     */
    public SequenceSource(SequenceSource source, Source conditions) {
        kind = 1;
        this.source = source;
        this.argument = conditions;
    }
}
