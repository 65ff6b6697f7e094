/*
 * Guava predicate that casts each input to String and returns StringMatcher.accepts for it.
 */
package com.garlario.flash.obfuscated;

import com.google.common.base.Predicate;

public final class StringPredicate implements Predicate {

    @Override
    public final boolean apply(Object obj) {
        return StringMatcher.accepts((String) obj);
    }
}
