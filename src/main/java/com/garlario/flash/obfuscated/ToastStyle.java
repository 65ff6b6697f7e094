package com.garlario.flash.obfuscated;

import android.view.View;

import com.garlario.flash.FlashDreamApplication;

/** How a toast looks and where it sits: its view, gravity, offsets and margins. */
public interface ToastStyle {
    View createView(FlashDreamApplication application);

    int getGravity();

    int getXOffset();

    int getYOffset();

    float getHorizontalMargin();

    float getVerticalMargin();
}
