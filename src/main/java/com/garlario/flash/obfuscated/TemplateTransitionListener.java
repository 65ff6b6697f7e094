/*
 * Reacts to a transition on the template explorer screen. When the transition starts, it hides the
 * activity's content view. When the transition ends or is cancelled, it calls the activity's
 * static startTransitionIfReady so the screen can continue. Pause and resume are ignored.
 */
package com.garlario.flash.obfuscated;

import android.transition.Transition;
import android.view.View;

import com.garlario.flash.ui.activity.TemplateExplorerActivity;

public final class TemplateTransitionListener implements Transition.TransitionListener {
    public final TemplateExplorerActivity activity;

    public TemplateTransitionListener(TemplateExplorerActivity templateExplorerActivity) {
        activity = templateExplorerActivity;
    }

    @Override // android.transition.Transition.TransitionListener
    public final void onTransitionCancel(Transition transition) {
        // Cancelling is treated like ending, so the activity still gets its chance to continue
        // when the transition is interrupted.
        TemplateExplorerActivity.startTransitionIfReady(activity);
    }

    @Override // android.transition.Transition.TransitionListener
    public final void onTransitionEnd(Transition transition) {
        TemplateExplorerActivity.startTransitionIfReady(activity);
    }

    @Override // android.transition.Transition.TransitionListener
    public final void onTransitionPause(Transition transition) {
    }

    @Override // android.transition.Transition.TransitionListener
    public final void onTransitionResume(Transition transition) {
    }

    @Override // android.transition.Transition.TransitionListener
    public final void onTransitionStart(Transition transition) {
        TemplateExplorerActivity templateExplorerActivity = activity;
        View view = templateExplorerActivity.contentView;
        // When contentView is null, nothing is hidden and the start event has no effect.
        if (view != null) {
            // Layout space is kept while hidden. Alpha 0 keeps it unseen until shown again.
            view.setVisibility(View.INVISIBLE);
            templateExplorerActivity.contentView.setAlpha(0.0f);
        }
    }
}
