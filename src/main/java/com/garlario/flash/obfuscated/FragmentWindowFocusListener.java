/*
 * Reacts to window focus changes for HomeFragment. When focus is gained and the VIP tips layout is
 * shown, it has the fragment readjust that layout's margin.
 */
package com.garlario.flash.obfuscated;

import android.view.View;
import android.view.ViewTreeObserver;

import com.garlario.flash.ui.fragment.HomeFragment;

public final class FragmentWindowFocusListener implements ViewTreeObserver.OnWindowFocusChangeListener {
    public final HomeFragment fragment;

    public FragmentWindowFocusListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            View view = fragment.vipTipsLayout;
            // A null tips layout, or one that is INVISIBLE or GONE, leaves the margin unchanged.
            if (view != null && view.getVisibility() == View.VISIBLE) {
                fragment.adjustVipTipsMargin();
                return;
            }
            return;
        }
        boolean dataLoaded = HomeFragment.dataLoaded;
        fragment.getClass();
    }
}
