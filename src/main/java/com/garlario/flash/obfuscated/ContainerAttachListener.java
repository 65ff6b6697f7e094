package com.garlario.flash.obfuscated;

import android.view.View;

/**
 * Keeps the record screen's bottom toolbar shown: when the container is attached again it is made
 * visible.
 */
public final class ContainerAttachListener implements View.OnAttachStateChangeListener {
    public final View container;

    public ContainerAttachListener(View container) {
        this.container = container;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
    }
}
