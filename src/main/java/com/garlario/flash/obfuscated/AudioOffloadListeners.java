/*
 * Static notify helpers that take an audio offload listener and a flag, but their bodies are
 * empty, so calling any of them has no effect.
 */
package com.garlario.flash.obfuscated;

import com.google.android.exoplayer2.ExoPlayer;

public abstract class AudioOffloadListeners {
    public static void notifyAudioOffloadStateChanged(ExoPlayer.AudioOffloadListener audioOffloadListener, boolean z) {
    }

    public static void notifyOffloadedPlayback(ExoPlayer.AudioOffloadListener audioOffloadListener, boolean z) {
    }

    public static void notifySleepingForOffload(ExoPlayer.AudioOffloadListener audioOffloadListener, boolean z) {
    }
}
