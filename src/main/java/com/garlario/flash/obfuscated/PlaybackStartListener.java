/*
 * Starts a MediaPlayer as soon as it reports being prepared; the tag is stored, but both switch
 * branches call start in the same way.
 */
package com.garlario.flash.obfuscated;

import android.media.MediaPlayer;

public final class PlaybackStartListener implements MediaPlayer.OnPreparedListener {
    public final int tag;

    public PlaybackStartListener(int tag) {
        this.tag = tag;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        switch (this.tag) {
            case 0:
                mediaPlayer.start();
                return;
            default:
                mediaPlayer.start();
                return;
        }
    }
}
