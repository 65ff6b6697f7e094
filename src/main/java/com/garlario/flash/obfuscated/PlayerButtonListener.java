package com.garlario.flash.obfuscated;

import android.view.View;

import com.garlario.flash.ui.activity.FullscreenPlayerActivity;

/**
 * Buttons of the fullscreen player: 0 back (leaves landscape first, else closes), 1 the fullscreen
 * button (turns the screen between portrait and landscape).
 */
public final class PlayerButtonListener implements View.OnClickListener {
    public final FullscreenPlayerActivity activity;
    public final int kind;

    public PlayerButtonListener(FullscreenPlayerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            activity.onBackPressed();
        } else {
            activity.orientationUtils.resolveByClick();
        }
    }
}
