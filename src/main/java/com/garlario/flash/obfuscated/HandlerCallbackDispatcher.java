/*
 * Handler.Callback that lets one class serve several ExoPlayer components. The target object and a
 * kind number are fixed at construction. Each message is passed, with the target, to a static
 * handler on that component's class, and that handler's boolean becomes the handled flag.
 */
package com.garlario.flash.obfuscated;

import android.os.Handler;
import android.os.Message;

import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource2;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;
import com.google.android.exoplayer2.util.ListenerSet;

public final class HandlerCallbackDispatcher implements Handler.Callback {

    public final int kind;

    public final Object target;

    public HandlerCallbackDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        int i = this.kind;
        if (i == 0) {
            return ConcatenatingMediaSource.b((ConcatenatingMediaSource) this.target, msg);
        }
        if (i == 1) {
            return ConcatenatingMediaSource2.b((ConcatenatingMediaSource2) this.target, msg);
        }
        if (i == 2) {
            return DownloadManager.a((DownloadManager) this.target, msg);
        }
        if (i == 3) {
            return ListenerSet.b((ListenerSet) this.target, msg);
        }
        // Every kind other than 0 to 3 lands here, so the target must then be a
        // PlayerNotificationManager or the cast throws ClassCastException.
        return PlayerNotificationManager.a((PlayerNotificationManager) this.target, msg);
    }
}
