package com.garlario.flash.obfuscated;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlario.flash.ui.activity.CreationValueActivity;

/**
 * Loads the next ledger page when the list is scrolled down to its last row and the pages so far
 * were full (10 records each), so a page still on its way or the end of the ledger asks no more.
 */
public final class RecordsScrollListener extends RecyclerView.OnScrollListener {
    public final CreationValueActivity activity;

    public RecordsScrollListener(CreationValueActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (dy <= 0 || activity.records.size() < activity.pageNum * 10 || layoutManager == null) {
            return;
        }
        if (layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1) {
            activity.pageNum++;
            activity.loadRecords(true);
        }
    }
}
