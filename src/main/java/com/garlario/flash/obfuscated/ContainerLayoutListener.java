package com.garlario.flash.obfuscated;

import android.view.View;

/**
 * Keeps the record screen's bottom toolbar shown: a layout pass that finds it hidden shows it
 * again.
 */
public final class ContainerLayoutListener implements View.OnLayoutChangeListener {
    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
