/*
 * Span size lookup that passes the layout manager, a stored original lookup and the position to a
 * GridSpanSizeLookup function, and returns the function's Number result as the span size. The
 * stored lookup must not be null; getSpanSize checks this on every call.
 */
package com.garlario.flash.obfuscated;

import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.GridLayoutManager;

public final class SpanSizeLookupWrapper extends GridLayoutManager.SpanSizeLookup {

    public final GridSpanSizeLookup function;

    public final GridLayoutManager layoutManager;

    public final GridLayoutManager.SpanSizeLookup lookup;

    public SpanSizeLookupWrapper(GridSpanSizeLookup gridSpanSizeLookup, GridLayoutManager gridLayoutManager, GridLayoutManager.SpanSizeLookup spanSizeLookup) {
        this.function = gridSpanSizeLookup;
        this.layoutManager = gridLayoutManager;
        this.lookup = spanSizeLookup;
    }

    @Override // androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup
    public final int getSpanSize(int i) {
        GridLayoutManager.SpanSizeLookup lookup = this.lookup;
        Intrinsics.checkNotNullParameter(lookup, "spanSizeLookup");
        return ((Number) this.function.invoke(this.layoutManager, lookup, Integer.valueOf(i))).intValue();
    }
}
