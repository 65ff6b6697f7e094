/*
 * Orders Comparable values by their own compareTo, ascending when order is 0 and descending for
 * any other order. Two shared instances cover the two directions. compare casts both arguments to
 * Comparable and rejects nulls before delegating. reversed switches between the two shared
 * instances rather than wrapping this one.
 */
package com.garlario.flash.obfuscated;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;
import java.util.function.Function;
import java.util.function.ToDoubleFunction;
import java.util.function.ToIntFunction;
import java.util.function.ToLongFunction;

/**
 * 可比较对象的比较器实现（按自然顺序或逆序）
 */
public final class ComparableComparator implements Comparator {
    public static final ComparableComparator NATURAL_ORDER = new ComparableComparator(0);
    public static final ComparableComparator REVERSE_ORDER = new ComparableComparator(1);
    /**
     * Direction flag: 0 means ascending, and every other value, not only 1, is treated as
     * descending by both compare and reversed.
     */
    public final int order;

    public ComparableComparator(int order) {
        this.order = order;
    }

    @Override // java.util.Comparator
    public final Comparator reversed() {
        // A comparator built with any non-zero order reverses to NATURAL_ORDER, even if it is not
        // REVERSE_ORDER itself.
        if (order == 0) {
            return REVERSE_ORDER;
        }
        return NATURAL_ORDER;
    }

    @Override // java.util.Comparator
    public final int compare(Object comparable, Object comparable2) {
        if (order == 0) {
            Comparable a = (Comparable) comparable;
            Comparable b = (Comparable) comparable2;
            // A null argument fails here with Kotlin's parameter-null exception before compareTo
            // runs; a non-Comparable argument has already failed at the cast above.
            Intrinsics.checkNotNullParameter(a, "a");
            Intrinsics.checkNotNullParameter(b, "b");
            return a.compareTo(b);
        } else {
            Comparable a2 = (Comparable) comparable;
            Comparable b2 = (Comparable) comparable2;
            Intrinsics.checkNotNullParameter(a2, "a");
            Intrinsics.checkNotNullParameter(b2, "b");
            // Swapping the operands flips the sign: comparing 1 with 2 evaluates 2.compareTo(1),
            // which is positive, so larger values sort first.
            return b2.compareTo(a2);
        }
    }

    @Override
    public final Comparator thenComparing(Comparator comparator) {
        // The thenComparing variants delegate to the Comparator default implementations, with this
        // comparator as the primary key.
        return Comparator.super.thenComparing(comparator);
    }

    @Override
    public final Comparator thenComparingDouble(ToDoubleFunction function) {
        return Comparator.super.thenComparingDouble(function);
    }

    @Override
    public final Comparator thenComparingInt(ToIntFunction function) {
        return Comparator.super.thenComparingInt(function);
    }

    @Override
    public final Comparator thenComparingLong(ToLongFunction function) {
        return Comparator.super.thenComparingLong(function);
    }

    @Override
    public final Comparator thenComparing(Function function) {
        return Comparator.super.thenComparing(function);
    }

    @Override
    public final Comparator thenComparing(Function function, Comparator comparator) {
        return Comparator.super.thenComparing(function, comparator);
    }
}
