package com.garlario.flash.obfuscated;

import android.media.MediaPlayer;

/**
 * Starts a preview player once it is prepared (kind 1: the storyboard's voice preview).
 */
public final class MediaPlayerListener implements MediaPlayer.OnPreparedListener {
    public final int kind;

    public MediaPlayerListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        player.start();
    }
}
