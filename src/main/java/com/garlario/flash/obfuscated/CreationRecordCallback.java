package com.garlario.flash.obfuscated;

import com.garlario.flash.model.storyboard.StoryboardCardItem;
import com.garlario.flash.model.user.CreateRecordBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fills the creation list from one page of user/myCreateRecord: page 1 replaces the list, later
 * pages append. Each record goes to extraItems and, as a card, to creationItems, which the adapter
 * shows again (a logged-out load had given it an empty list).
 */
public final class CreationRecordCallback implements Callback<CreateRecordBean> {
    public final CreationFragment fragment;

    public CreationRecordCallback(CreationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<CreateRecordBean> call, Response<CreateRecordBean> response) {
        CreationFragment f = fragment;
        CreateRecordBean body = response.body();
        if (!response.isSuccessful() || body == null || !f.isAdded()) {
            if (f.pageNum > 1) {
                f.pageNum--;
            }
            return;
        }
        if (f.pageNum == 1) {
            f.creationItems.clear();
            f.extraItems.clear();
        }
        for (CreateRecordBean.Records r : body.getRecords()) {
            String cover = r.getCoverUrl() != null ? r.getCoverUrl() : r.getContent();
            f.extraItems.add(r);
            f.creationItems.add(new StoryboardCardItem(r.getCreatorRecordId(), r.getName(), r.getCreateTime(),
                    cover, r.getStatus(), "video".equals(r.getCreateType())));
        }
        StoryboardCardAdapter adapter = f.cardAdapter;
        if (adapter != null) {
            adapter.items = f.creationItems;
            if (adapter.selectorManager != null) {
                adapter.selectorManager.setCardItems(f.creationItems);
            }
            adapter.notifyDataSetChanged();
        }
        f.updateEmptyState();
    }

    /** A failed next page can be asked for again by scrolling. */
    @Override
    public void onFailure(Call<CreateRecordBean> call, Throwable t) {
        if (fragment.pageNum > 1) {
            fragment.pageNum--;
        }
    }
}
