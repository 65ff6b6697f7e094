package com.garlario.flash.obfuscated;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.garlario.flash.ui.activity.CreationDetailActivity;
import com.garlario.flash.ui.activity.TemplateExplorerActivity;

/**
 * The main image of a detail screen has loaded (or failed, which shows the error image): kind 0
 * marks CreationDetailActivity's media ready; kind 1 lets TemplateExplorerActivity's postponed
 * shared-element transition start and marks its media loaded. Glide still sets the image itself.
 */
public final class GlideLoadListener implements RequestListener<Drawable> {
    public final Object activity;
    public final int kind;

    public GlideLoadListener(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        onLoaded();
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        onLoaded();
        return false;
    }

    private void onLoaded() {
        if (kind == 0) {
            CreationDetailActivity creationDetailActivity = (CreationDetailActivity) activity;
            creationDetailActivity.viewReady = true;
            CreationDetailActivity.tryShowContent(creationDetailActivity);
        } else {
            TemplateExplorerActivity templateExplorerActivity = (TemplateExplorerActivity) activity;
            templateExplorerActivity.startPostponedEnterTransition();
            templateExplorerActivity.isDataLoaded = true;
            TemplateExplorerActivity.startTransitionIfReady(templateExplorerActivity);
        }
    }
}
