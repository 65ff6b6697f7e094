package com.garlario.flash.obfuscated;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Loads the next page of records when the list is scrolled to its end and the pages so far were
 * full (6 records each).
 */
public final class CreationScrollListener extends RecyclerView.OnScrollListener {
    public final CreationFragment fragment;

    public CreationScrollListener(CreationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0 && !recyclerView.canScrollVertically(1) && fragment.creationItems.size() >= fragment.pageNum * 6) {
            fragment.pageNum++;
            fragment.loadCreations();
        }
    }
}
