/*
 * Makes grid items of view type 1 span the full row and all other items span one column. For
 * example, with 3 spans a type 1 item takes all 3.
 */
package com.garlario.flash.obfuscated;

import androidx.recyclerview.widget.GridLayoutManager;

public final class FullSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final InspirationAdapter adapter;

    public final GridLayoutManager manager;

    public FullSpanSizeLookup(final InspirationAdapter adapter, final GridLayoutManager manager) {
        this.adapter = adapter;
        this.manager = manager;
    }

    @Override
    public final int getSpanSize(final int position) {
        int spanSize;
        if (this.adapter.getItemViewType(position) == 1) {
            // The span count is read on each call, so a later change to it takes effect without
            // building a new lookup.
            spanSize = this.manager.getSpanCount();
        } else {
            spanSize = 1;
        }
        return spanSize;
    }
}
