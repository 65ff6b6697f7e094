/*
 * Releases the render screen's shared media player when a dialog it is attached to closes, and
 * clears the activity's mediaPlayer and bgmId fields so the rest of that activity sees no player.
 */
package com.garlario.flash.obfuscated;

import android.content.DialogInterface;

import com.garlario.flash.ui.activity.StoryboardRenderActivity;

/**
 * When a render-screen sheet closes, a voice sample still playing is stopped.
 */
public final class DismissListenerAdapter implements DialogInterface.OnDismissListener {
    public final StoryboardRenderActivity activity;

    public DismissListenerAdapter(StoryboardRenderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (activity.mediaPlayer != null) {
            activity.mediaPlayer.stop();
            activity.mediaPlayer.release();
            // Nulling the field makes a second dismiss skip the already released player.
            activity.mediaPlayer = null;
            activity.bgmId = null;
        }
    }
}
