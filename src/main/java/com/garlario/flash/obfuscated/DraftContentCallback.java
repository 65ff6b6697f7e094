/*
 * Handles the reply to a draft-content request. When a body arrives, the caller's list is emptied
 * and refilled with one StoryboardItem per shot, copying the shot fields one to one. The list then
 * becomes the settings adapter's items, and a full redraw is requested. A null body, which is what
 * an unsuccessful response gives, leaves the list untouched, as does a finishing activity. A
 * network failure only shows a toast, and not even that once the activity is finishing.
 */
package com.garlario.flash.obfuscated;

import com.garlario.flash.model.storyboard.DraftContentBean;
import com.garlario.flash.ui.activity.StoryboardRenderActivity;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Turns the draft's shots into StoryboardItems in the given list and shows them in the render
 * screen's shot list.
 */
public final class DraftContentCallback implements Callback<DraftContentBean> {
    public final StoryboardRenderActivity activity;
    public final ArrayList items;

    public DraftContentCallback(StoryboardRenderActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onResponse(Call<DraftContentBean> call, Response<DraftContentBean> response) {
        DraftContentBean draft = response.body();
        if (draft == null || activity.isFinishing()) {
            return;
        }
        // Clearing first makes the list hold only this draft's shots. The same list object is
        // handed to the adapter, so the caller and the adapter share it.
        items.clear();
        for (DraftContentBean.Shot shot : draft.getShots()) {
            StoryboardItem item = new StoryboardItem();
            item.shotNumber = shot.shotNumber;
            item.subtitle = shot.subtitle;
            item.description = shot.description;
            item.imageUrl = shot.imageUrl;
            item.recordId = shot.recordId;
            item.styleId = shot.styleId;
            item.styleName = shot.styleName;
            item.pictureSizeId = shot.pictureSizeId;
            item.pictureSize = shot.pictureSize;
            items.add(item);
        }
        activity.settingsAdapter.items = items;
        activity.settingsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(Call<DraftContentBean> call, Throwable t) {
        if (activity.isFinishing()) {
            return;
        }
        ToastUtils.show("加载草稿内容失败");
    }
}
