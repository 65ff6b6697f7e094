/*
 * Decides how many grid columns an adapter position spans. Its three arguments are the layout
 * manager, the previous SpanSizeLookup and the position.
 */
package com.garlario.flash.obfuscated;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.GridLayoutManager;

public final class GridSpanSizeLookup extends Lambda implements Function3 {
    public final MixedTypeAdapter adapter;

    public GridSpanSizeLookup(MixedTypeAdapter mixedTypeAdapter) {
        super(3);
        this.adapter = mixedTypeAdapter;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        GridLayoutManager layoutManager = (GridLayoutManager) obj;
        GridLayoutManager.SpanSizeLookup oldLookup = (GridLayoutManager.SpanSizeLookup) obj2;
        int intValue = ((Number) obj3).intValue();
        Intrinsics.checkNotNullParameter(layoutManager, "layoutManager");
        Intrinsics.checkNotNullParameter(oldLookup, "oldLookup");
        MixedTypeAdapter mixedTypeAdapter = this.adapter;
        int itemViewType = mixedTypeAdapter.getItemViewType(intValue);
        // View types registered in fullSpanTypes or wideSpanTypes take the whole row, so with span
        // count 2 such an item returns 2. Any other type falls back to oldLookup's answer for that
        // position.
        return mixedTypeAdapter.fullSpanTypes.get(itemViewType) != null ? Integer.valueOf(layoutManager.getSpanCount()) : mixedTypeAdapter.wideSpanTypes.get(itemViewType) != null ? Integer.valueOf(layoutManager.getSpanCount()) : Integer.valueOf(oldLookup.getSpanSize(intValue));
    }
}
