/*
 * Wraps one target object as an androidx Predicate whose test depends on kind. Kind 0 delegates to
 * a java.util.function.Predicate over ClipData items, kind 1 compares a ComponentName with equals,
 * kind 2 uses PredicateOps.isEqual, and kind 3 uses PredicateOps.testNegated on a wrapped
 * Predicate. Any other kind matches a Uri through UriMatcherCompat.a. and, or and negate all pass
 * this instance to PredicateOps, whatever the kind.
 */
package com.garlario.flash.obfuscated;

import android.content.ClipData;
import android.content.ComponentName;
import android.content.UriMatcher;
import android.net.Uri;

import androidx.core.content.UriMatcherCompat;
import androidx.core.util.Predicate;

public final class SwitchPredicate implements Predicate
{
    /**
     * The type the target must have depends on kind, and a wrong type only surfaces as a
     * ClassCastException when test runs.
     */
    public final Object target;
    public final int kind;
    
    public SwitchPredicate(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }
    
    @Override
    public final Predicate and(final Predicate predicate) {
        final int kind = this.kind;
        return PredicateOps.and(this, predicate);
    }
    
    @Override
    public final Predicate negate() {
        final int kind = this.kind;
        // Every case makes the same call, so negation does not depend on kind.
        switch (kind) {
            default: {
                return PredicateOps.negate(this);
            }
            case 3: {
                return PredicateOps.negate(this);
            }
            case 2: {
                return PredicateOps.negate(this);
            }
            case 1: {
                return PredicateOps.negate(this);
            }
            case 0: {
                return PredicateOps.negate(this);
            }
        }
    }
    
    @Override
    public final Predicate or(final Predicate predicate) {
        final int kind = this.kind;
        return PredicateOps.or(this, predicate);
    }
    
    @Override
    public final boolean test(final Object o) {
        final int kind = this.kind;
        switch (kind) {
            case 0: {
                // The input must be a ClipData.Item; any other type throws when cast.
                return ((java.util.function.Predicate<ClipData.Item>)this.target).test((ClipData.Item)o);
            }
            case 1: {
                // ComponentName.equals returns false for null, so a null input fails the test
                // instead of throwing.
                return ((ComponentName)this.target).equals((ComponentName)o);
            }
            case 2: {
                return PredicateOps.isEqual(this.target, o);
            }
            case 3: {
                return PredicateOps.testNegated((Predicate)this.target, o);
            }
            default: {
                // The target must be a UriMatcher and the input a Uri.
                return UriMatcherCompat.a((UriMatcher)this.target, (Uri)o);
            }
        }
    }
}
