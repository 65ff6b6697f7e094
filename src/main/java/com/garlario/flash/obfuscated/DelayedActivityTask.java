package com.garlario.flash.obfuscated;

import android.view.View;

import com.garlario.flash.ui.activity.TemplateExplorerActivity;

/**
 * TemplateExplorerActivity's staged start. Kind 0 (media and frame both ready): starts the
 * postponed transition and fades the content in. Kind 1 (the template frame got its aspect
 * ratio): marks the frame ready. Kind 2 (half a second after the cover image was requested):
 * starts the postponed transition even if the image is still loading.
 */
public final class DelayedActivityTask implements Runnable {
    public final TemplateExplorerActivity activity;
    public final int kind;

    public DelayedActivityTask(TemplateExplorerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                activity.startPostponedEnterTransition();
                View content = activity.contentView;
                if (content != null) {
                    content.setVisibility(View.VISIBLE);
                    content.animate().alpha(1f).setDuration(250).start();
                }
                return;
            case 1:
                activity.isVideoReady = true;
                TemplateExplorerActivity.startTransitionIfReady(activity);
                return;
            default:
                activity.startPostponedEnterTransition();
        }
    }
}
