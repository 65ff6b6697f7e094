/*
 * Builds one androidx Predicate from a string argument and a kind code, for use with
 * IntentSanitizer. kind 1 compares a String value for equality with the argument, while kinds 0,
 * 2, 3, 4 and any other value each pass the argument and the value to a different static member of
 * IntentSanitizer.Builder. and, or and negate combine through PredicateOps the same way for every
 * kind.
 */
package com.garlario.flash.obfuscated;

import android.content.ComponentName;
import android.net.Uri;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class SanitizerPredicate implements Predicate {

    public final int kind;
    public final String argument;

    public SanitizerPredicate(String argument, int kind) {
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public final Predicate and(Predicate predicate) {
        int kind = this.kind;
        return PredicateOps.and(this, predicate);
    }

    @Override
    public final Predicate negate() {
        switch (kind) {
            case 0: return PredicateOps.negate(this);
            case 1: return PredicateOps.negate(this);
            case 2: return PredicateOps.negate(this);
            case 3: return PredicateOps.negate(this);
            case 4: return PredicateOps.negate(this);
            default: return PredicateOps.negate(this);
        }
    }

    @Override
    public final Predicate or(Predicate predicate) {
        int kind = this.kind;
        return PredicateOps.or(this, predicate);
    }

    @Override
    public final boolean test(Object value) {
        // Each branch casts value to the type its check takes, Uri, String or ComponentName, so a
        // value of another type throws ClassCastException.
        switch (kind) {
            case 0: return IntentSanitizer.Builder.g(argument, (Uri) value);
            // argument.equals is used, so a null value gives false rather than an exception.
            case 1: return argument.equals((String) value);
            case 2: return IntentSanitizer.Builder.c(argument, (ComponentName) value);
            case 3: return IntentSanitizer.Builder.n(argument, (Uri) value);
            case 4: return IntentSanitizer.Builder.d(argument, (Uri) value);
            default: return IntentSanitizer.Builder.h(argument, (Uri) value);
        }
    }
}
