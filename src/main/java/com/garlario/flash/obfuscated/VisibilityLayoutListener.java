/*
 * Runs after every global layout pass and makes the held view visible again if it has been hidden.
 */
package com.garlario.flash.obfuscated;

import android.view.View;
import android.view.ViewTreeObserver;

import com.garlario.flash.ui.activity.CreationRecordActivity;

public final class VisibilityLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View view;

    public VisibilityLayoutListener(View view) {
        this.view = view;
    }

    @Override
    public final void onGlobalLayout() {
        int systemUiVisibility = CreationRecordActivity.DEFAULT_INDEX;
        // 0 is View.VISIBLE, so the view is only changed when it is INVISIBLE or GONE, which
        // avoids a visibility change on every layout pass.
        if (this.view.getVisibility() != 0) {
            this.view.setVisibility(View.VISIBLE);
        }
    }
}
