/*
 * Watches layout passes for a change in keyboard height and tells a full-screen popup when it
 * changes. The last height seen lives in a caller-supplied one-element array, so state persists
 * between calls.
 */
package com.garlario.flash.obfuscated;

import android.view.ViewTreeObserver;
import android.view.Window;

import com.lxj.xpopup.impl.FullScreenPopupView;

public final class FullScreenLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Window window;
    /**
     * Slot 0 holds the previous height; the caller sets its starting value and can read later
     * updates.
     */
    public final int[] lastKeyboardHeight;
    public final ActivityStateHelper stateHelper;

    public FullScreenLayoutListener(Window window, int[] iArr, ActivityStateHelper activityStateHelper) {
        this.window = window;
        this.lastKeyboardHeight = iArr;
        this.stateHelper = activityStateHelper;
    }

    @Override
    public final void onGlobalLayout() {
        Window window = this.window;
        int[] iArr = this.lastKeyboardHeight;
        ActivityStateHelper activityStateHelper = this.stateHelper;
        int keyboardHeight = KeyboardHeightUtils.getKeyboardHeight(window);
        // Only changes act: repeated layouts with the same height, for example 0 then 0, do
        // nothing.
        if (iArr[0] != keyboardHeight) {
            FullScreenPopupView fullScreenPopupView = (FullScreenPopupView) activityStateHelper.popupView;
            // Throws NullPointerException here if popupView is null, before anything is posted.
            fullScreenPopupView.getClass();
            if (keyboardHeight == 0) {
                // A height of 0 takes this branch. Any other height is stored in
                // DeviceIdHolder.keyboardHeight and posts a PopupRunnable instead.
                fullScreenPopupView.post(new BackgroundTask(activityStateHelper, 2));
                fullScreenPopupView.g = false;
            } else {
                DeviceIdHolder.keyboardHeight = keyboardHeight;
                fullScreenPopupView.post(new PopupRunnable(fullScreenPopupView, 2));
                fullScreenPopupView.g = true;
            }
            // Stored after either branch, so the next layout compares against this height.
            iArr[0] = keyboardHeight;
        }
    }
}
