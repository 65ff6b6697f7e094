/*
 * Routes a click by kind, with target and extra holding the objects that kind casts them back to;
 * the constructors fix those pairings, so the manager and item go with kind 8 and the activity and
 * dialog with kind 10, and the guide constructor always uses kind 0.
 */
package com.garlario.flash.obfuscated;

import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.garlario.flash.model.GuideModel;
import com.garlario.flash.model.storyboard.StoryboardCardItem;
import com.garlario.flash.ui.activity.FullscreenPlayerActivity;
import com.garlario.flash.ui.activity.StoryboardRenderActivity;
import com.garlario.flash.view.StoryboardCardSelectorManager;

/**
 * Click handler chosen by kind: 8 toggles a creation card's checkbox; 10 confirms the voice picked
 * in the render screen's voice sheet; the guide card's fullscreen button (kind 0) opens the
 * fullscreen player at the card's video, at the playing position when it is the playing card.
 */
public final class CheckboxClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object extra;
    /**
     * Adapter position of the guide card, set only by the guide constructor; the other two store
     * -1, which the default branch never sees.
     */
    public final int position;

    public CheckboxClickListener(int kind, StoryboardCardSelectorManager manager, StoryboardCardItem item) {
        this.kind = kind;
        this.target = manager;
        this.extra = item;
        this.position = -1;
    }

    public CheckboxClickListener(int kind, StoryboardRenderActivity activity, BottomSheetDialog dialog) {
        this.kind = kind;
        this.target = activity;
        this.extra = dialog;
        this.position = -1;
    }

    public CheckboxClickListener(GuideAdapter adapter, GuideModel model, int position) {
        this.kind = 0;
        this.target = adapter;
        this.extra = model;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 8:
                StoryboardCardSelectorManager.handleCheckboxClick((StoryboardCardSelectorManager) target, (StoryboardCardItem) extra, view);
                return;
            case 10:
                ((StoryboardRenderActivity) target).updateVoiceActorValue();
                ((BottomSheetDialog) extra).dismiss();
                return;
            // Every kind other than 8 and 10 lands here, which is where the guide constructor's
            // kind 0 goes.
            default:
                GuideAdapter adapter = (GuideAdapter) target;
                GuideModel model = (GuideModel) extra;
                String description = model.getDescription();
                Intent intent = new Intent(adapter.activity, FullscreenPlayerActivity.class);
                intent.putExtra("extra_video_url", model.getVideoUrl());
                // The player resumes from its current position only when this card is the one
                // playing, e.g. playingPosition 3 and position 3; any other card starts at 0.
                intent.putExtra("extra_position", adapter.playingPosition == position ? VideoPlayerManager.instance().getCurrentPosition() : 0L);
                // The title is the description's first line, so "Intro\nmore" gives "Intro"; a
                // null or one-line description is passed unchanged.
                intent.putExtra("extra_title", description != null && description.contains("\n") ? description.split("\n")[0] : description);
                adapter.activity.startActivity(intent);
        }
    }
}
