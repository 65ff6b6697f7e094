/*
 * Forwards ToastUtils callbacks to one of three activities, with mode choosing which activity type
 * to cast to and which fields to set. Mode 1 targets FullscreenPlayerActivity and mode 0 targets
 * CreationDetailActivity. Mode 2 targets TemplateExplorerActivity, and in onEventFired so does any
 * unlisted mode. The activity passed in must have the type its mode expects, or the cast in the
 * matching callback throws ClassCastException.
 */
package com.garlario.flash.obfuscated;

import androidx.appcompat.app.AppCompatActivity;

import com.garlario.flash.ui.activity.CreationDetailActivity;
import com.garlario.flash.ui.activity.FullscreenPlayerActivity;
import com.garlario.flash.ui.activity.TemplateExplorerActivity;

public final class ActivityEventAdapter extends ToastUtils
{
    public final AppCompatActivity activity;
    /**
     * Picks the branch in each callback. Any value other than 0, 1 or 2 acts like 2 in
     * onEventFired and onFinished, but does nothing in onReady.
     */
    public final int mode;
    
    public ActivityEventAdapter(final AppCompatActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }
    
    /**
     * Only mode 1 reacts, by finishing the player activity; every other mode ignores this
     * callback.
     */
    @Override
    public void onFinished() {
        switch (this.mode) {
            default: {
                break;
            }
            case 1: {
                ((FullscreenPlayerActivity)this.activity).finish();
                break;
            }
        }
    }
    
    /**
     * Mode 0 does the same work here as in onReady, while mode 2 also starts the postponed enter
     * transition here.
     */
    @Override
    public final void onEventFired(final String s, final Object... array) {
        switch (this.mode) {
            default: {
                // Mode 2 and any unlisted mode mark the data as loaded, start the postponed enter
                // transition, and then call startTransitionIfReady, in that order.
                final TemplateExplorerActivity templateExplorerActivity = (TemplateExplorerActivity)this.activity;
                templateExplorerActivity.isDataLoaded = true;
                templateExplorerActivity.startPostponedEnterTransition();
                TemplateExplorerActivity.startTransitionIfReady(templateExplorerActivity);
                break;
            }
            case 1: {
                // Mode 1 turns orientation handling back on and sets releaseOnDestroy.
                final FullscreenPlayerActivity fullscreenPlayerActivity = (FullscreenPlayerActivity)this.activity;
                fullscreenPlayerActivity.orientationUtils.setEnable(true);
                fullscreenPlayerActivity.releaseOnDestroy = true;
                break;
            }
            case 0: {
                // Mode 0 sets viewReady before calling tryShowContent.
                final CreationDetailActivity creationDetailActivity = (CreationDetailActivity)this.activity;
                creationDetailActivity.viewReady = true;
                CreationDetailActivity.tryShowContent(creationDetailActivity);
                break;
            }
        }
    }
    
    /**
     * Unlike onEventFired, mode 2 here skips startPostponedEnterTransition, and unlisted modes,
     * including 1, do nothing.
     */
    @Override
    public void onReady() {
        switch (this.mode) {
            default: {
                break;
            }
            case 2: {
                final TemplateExplorerActivity templateExplorerActivity = (TemplateExplorerActivity)this.activity;
                templateExplorerActivity.isDataLoaded = true;
                TemplateExplorerActivity.startTransitionIfReady(templateExplorerActivity);
                break;
            }
            case 0: {
                final CreationDetailActivity creationDetailActivity = (CreationDetailActivity)this.activity;
                creationDetailActivity.viewReady = true;
                CreationDetailActivity.tryShowContent(creationDetailActivity);
                break;
            }
        }
    }
    
    /**
     * Has no effect in any mode.
     */
    @Override
    public void onCleared() {
    }
}
