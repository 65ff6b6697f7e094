package com.garlario.flash.obfuscated;

import android.view.View;

import androidx.core.widget.NestedScrollView;

/**
 * Hides the main bottom navigation while the create page scrolls down and shows it again on the
 * way up; CreateFragment.bottomNavVisible records the state, so onResume can restore it.
 */
public final class ScrollChangeListener implements NestedScrollView.OnScrollChangeListener {
    public final CreateFragment fragment;

    public ScrollChangeListener(CreateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        CreateFragment f = fragment;
        View nav = f.getActivity() != null ? f.getActivity().findViewById(com.garlario.flash.R.id.bottom_navigation) : null;
        if (nav == null) {
            return;
        }
        if (scrollY > oldScrollY && f.bottomNavVisible) {
            f.bottomNavVisible = false;
            nav.animate().translationY(nav.getHeight()).setDuration(200L).start();
        } else if (scrollY < oldScrollY && !f.bottomNavVisible) {
            f.bottomNavVisible = true;
            nav.animate().translationY(0f).setDuration(200L).start();
        }
    }
}
