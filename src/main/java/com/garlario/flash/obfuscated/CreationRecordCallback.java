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
        CreateRecordBean body = response.body();
        if (!response.isSuccessful() || body == null || !fragment.isAdded()) {
            if (fragment.pageNum > 1) {
                fragment.pageNum--;
            }
            return;
        }
        if (fragment.pageNum == 1) {
            fragment.creationItems.clear();
            fragment.extraItems.clear();
        }
        for (CreateRecordBean.Records r : body.getRecords()) {
            String cover = r.getCoverUrl() != null ? r.getCoverUrl() : r.getContent();
            fragment.extraItems.add(r);
            fragment.creationItems.add(new StoryboardCardItem(r.getCreatorRecordId(), r.getName(), r.getCreateTime(),
                    cover, r.getStatus(), "video".equals(r.getCreateType())));
        }
        StoryboardCardAdapter adapter = fragment.cardAdapter;
        if (adapter != null) {
            adapter.items = fragment.creationItems;
            if (adapter.selectorManager != null) {
                adapter.selectorManager.setCardItems(fragment.creationItems);
            }
            adapter.notifyDataSetChanged();
        }
        fragment.updateEmptyState();
    }

    /** A failed next page can be asked for again by scrolling. */
    @Override
    public void onFailure(Call<CreateRecordBean> call, Throwable t) {
        if (fragment.pageNum > 1) {
            fragment.pageNum--;
        }
    }
}
