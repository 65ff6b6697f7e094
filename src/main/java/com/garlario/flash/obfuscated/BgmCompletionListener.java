/*
 * When the media player finishes a track, resets the given icon to the play image and marks the
 * bound background-music item as stopped, so the icon and the item's status agree once playback
 * ends.
 */
package com.garlario.flash.obfuscated;

import android.media.MediaPlayer;
import android.widget.ImageView;

import com.garlario.flash.R;
import com.garlario.flash.model.common.BgmBean;

public final class BgmCompletionListener implements MediaPlayer.OnCompletionListener {
    public final BgmBean bgm;
    public final ImageView icon;

    public BgmCompletionListener(ImageView icon, BgmBean bgm) {
        this.icon = icon;
        this.bgm = bgm;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer mediaPlayer) {
        icon.setImageResource(R.drawable.ic_audio_play);
        bgm.setPlayStatus("stop");
    }
}
