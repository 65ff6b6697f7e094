/*
 * Extends KCallable with queries on whether a property is declared const or lateinit.
 */
package com.garlario.flash.obfuscated;
import kotlin.reflect.KCallable;

public interface PropertyModifiers extends KCallable {
    boolean isConst();

    boolean isLateinit();
}
