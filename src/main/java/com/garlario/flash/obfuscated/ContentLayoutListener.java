package com.garlario.flash.obfuscated;

import android.view.View;
import android.view.ViewTreeObserver;

import com.garlario.flash.ui.activity.CreationDetailActivity;
import com.garlario.flash.ui.activity.VipCenterActivity;
import com.garlario.flash.ui.fragment.HomeFragment;

/**
 * Runs work once a screen is laid out. Kind 0: CreationDetailActivity's content is laid out
 * (dataReady). Kinds 1 and 2: HomeFragment's view is laid out, so the VIP guide (1) or the
 * update notes (2) are shown, once. Any other kind: VipCenterActivity's payment area changed, so
 * the bottom safe area is fitted again on every layout.
 */
public final class ContentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final Object fragment;
    public final Object target;

    public ContentLayoutListener(int kind, Object fragment, Object target) {
        this.kind = kind;
        this.fragment = fragment;
        this.target = target;
    }

    @Override
    public void onGlobalLayout() {
        switch (kind) {
            case 0: {
                ((View) target).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                CreationDetailActivity activity = (CreationDetailActivity) fragment;
                activity.dataReady = true;
                CreationDetailActivity.tryShowContent(activity);
                return;
            }
            case 1:
            case 2: {
                View view = ((HomeFragment) fragment).getView();
                if (view != null) {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                new MultiTypeTask(kind == 1 ? 12 : 13, this, target).run();
                return;
            }
            default:
                VipCenterActivity.adjustBottomSafeArea((VipCenterActivity) fragment);
        }
    }
}
