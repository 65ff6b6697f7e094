/*
 * Runs an end-of-animation step chosen by type. Types 0 and 1 set field a of an ENDownloadView to
 * 1 and call its static a. Any other type treats the target as a SmartRefreshLayout, clears its bi
 * field and settles its refresh states. The target is cast according to type, so a view of the
 * wrong class for the given type fails with ClassCastException.
 */
package com.garlario.flash.obfuscated;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import moe.codeest.enviews.ENDownloadView;

public final class ViewAnimationEndListener extends AnimatorListenerAdapter {
    public final View target;
    public final int type;

    public ViewAnimationEndListener(View view, int i) {
        this.type = i;
        this.target = view;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        switch (this.type) {
            case 0:
                ((ENDownloadView) this.target).a = 1;
                ENDownloadView.a((ENDownloadView) this.target);
                return;
            case 1:
                ((ENDownloadView) this.target).a = 1;
                ENDownloadView.a((ENDownloadView) this.target);
                return;
            default:
                // A zero-duration animator ends the listener without touching the layout.
                if (animator != null && animator.getDuration() == 0) {
                    return;
                }
                SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) this.target;
                smartRefreshLayout.bi = null;
                if (smartRefreshLayout.b == 0) {
                    RefreshState refreshState = smartRefreshLayout.aw;
                    RefreshState refreshState2 = RefreshState.None;
                    // When b is 0 and state aw is not None, not in progress and not held, aw is
                    // reset to None and the setViceState step below is skipped.
                    if (refreshState != refreshState2 && !refreshState.isInProgress && !refreshState.isHeld) {
                        smartRefreshLayout.n(refreshState2);
                        return;
                    }
                }
                RefreshState refreshState3 = smartRefreshLayout.aw;
                RefreshState refreshState4 = smartRefreshLayout.ax;
                // Otherwise setViceState is called with aw, but only when aw differs from ax.
                if (refreshState3 != refreshState4) {
                    smartRefreshLayout.setViceState(refreshState3);
                    return;
                }
                return;
        }
    }
}
