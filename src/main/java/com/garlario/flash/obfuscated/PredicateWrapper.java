/*
 * Single Predicate type with three modes. Mode 0 passes both predicates to PredicateOps.testBoth
 * and mode 1 to PredicateOps.testEither. Mode 2 hands a Class and a predicate to
 * IntentSanitizer.Builder.e. and, or and negate pass this object to PredicateOps whatever the
 * mode.
 */
package com.garlario.flash.obfuscated;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class PredicateWrapper implements Predicate {
    public final int mode;
    public final Predicate first;
    /**
     * Holds a Predicate in modes 0 and 1 and a Class in mode 2. test casts it to match, so a
     * mismatch throws ClassCastException.
     */
    public final Object second;

    public PredicateWrapper(Class cls, Predicate predicate) {
        // This constructor always uses mode 2. The three-argument one takes the mode from its
        // caller, and any value other than 0 or 1 is tested as mode 2.
        this.mode = 2;
        this.second = cls;
        this.first = predicate;
    }

    @Override
    public boolean test(Object obj) {
        switch (this.mode) {
            case 0:
                return PredicateOps.testBoth(this.first, (Predicate) this.second, obj);
            case 1:
                return PredicateOps.testEither(this.first, (Predicate) this.second, obj);
            default:
                return IntentSanitizer.Builder.e((Class) this.second, this.first, obj);
        }
    }

    @Override
    public Predicate and(Predicate predicate) {
        int mode = this.mode;
        return PredicateOps.and(this, predicate);
    }

    @Override
    public Predicate negate() {
        switch (this.mode) {
            case 0:
            case 1:
            default:
                return PredicateOps.negate(this);
        }
    }

    @Override
    public Predicate or(Predicate predicate) {
        int mode = this.mode;
        return PredicateOps.or(this, predicate);
    }

    public PredicateWrapper(Predicate predicate, Predicate predicate2, int i) {
        this.mode = i;
        this.first = predicate;
        this.second = predicate2;
    }
}
