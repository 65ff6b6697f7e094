/*
 * Runnable that calls one of two static DashMediaSource methods with the stored source: b for kind
 * 0 and a for any other kind, so one class serves both tasks.
 */
package com.garlario.flash.obfuscated;

import com.google.android.exoplayer2.source.dash.DashMediaSource;

public final class DashSourceRunnable implements Runnable {

    public final DashMediaSource source;

    public final int kind;

    public DashSourceRunnable(DashMediaSource dashMediaSource, int i) {
        this.kind = i;
        this.source = dashMediaSource;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                DashMediaSource.b(this.source);
                return;
            default:
                DashMediaSource.a(this.source);
                return;
        }
    }
}
