/*
 * Scroll listener that calls GuideActivity.logVisibleItems whenever a scroll has vertical
 * movement; callbacks with dy of 0, including purely horizontal scrolls, are ignored.
 */
package com.garlario.flash.obfuscated;

import androidx.recyclerview.widget.RecyclerView;

import com.garlario.flash.ui.activity.GuideActivity;

public final class GuideScrollListener extends RecyclerView.OnScrollListener {
    public final GuideActivity activity;

    public GuideScrollListener(GuideActivity guideActivity) {
        this.activity = guideActivity;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy != 0) {
            int defaultZero = GuideActivity.DEFAULT_ZERO;
            this.activity.logVisibleItems();
        }
    }
}
