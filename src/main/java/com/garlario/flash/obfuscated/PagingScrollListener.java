/*
 * Triggers next-page loads for an InspirationFragmentFactory list. onScrolled records in
 * loadingMore whether the latest motion went downward. When scrolling settles to the idle state
 * with the last item fully visible and loadingMore true, the page number is raised and that page
 * is requested for the current category.
 */
package com.garlario.flash.obfuscated;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class PagingScrollListener extends FragmentHolder {
    public final InspirationFragmentFactory pagedAdapter;

    public PagingScrollListener(InspirationFragmentFactory pagedAdapter) {
        super();
        this.pagedAdapter = pagedAdapter;
        this.fragment = pagedAdapter;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (newState == RecyclerView.SCROLL_STATE_IDLE && linearLayoutManager != null) {
            int lastCompletelyVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
            // Index of the last item, e.g. 19 for 20 items, compared with the last fully visible
            // position.
            int itemCount = linearLayoutManager.getItemCount() - 1;
            InspirationFragmentFactory inspirationFragmentFactory = this.pagedAdapter;
            // Load the next page once the last item is fully visible after scrolling down
            if (lastCompletelyVisibleItemPosition == itemCount && inspirationFragmentFactory.loadingMore) {
                // pageNum is raised before the request, so loadPage receives the new page through
                // the shared field.
                inspirationFragmentFactory.pageNum++;
                inspirationFragmentFactory.loadTemplates(inspirationFragmentFactory.categoryId, new DelegatingCallbacks(this, 17));
            }
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        super.onScrolled(recyclerView, i, i2);
        boolean scrolledDown = false;
        // Only a positive dy counts as downward. An upward or zero movement clears the flag, so a
        // last upward nudge prevents a load when scrolling stops.
        if (i2 > 0) {
            scrolledDown = true;
        }
        this.pagedAdapter.loadingMore = scrolledDown;
    }
}
