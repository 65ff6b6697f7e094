/*
 * Guava Supplier whose kind says how to read source: kinds 0 and 1 pass it as a LoadControl to one
 * of two static ExoPlayer.Builder methods, and any other kind returns the AtomicBoolean's current
 * value, boxed.
 */
package com.garlario.flash.obfuscated;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.LoadControl;
import com.google.common.base.Supplier;

import java.util.concurrent.atomic.AtomicBoolean;

public final class PlayerSupplier implements Supplier {
    public final int kind;
    public final Object source;

    public PlayerSupplier(Object supplier, int i) {
        this.kind = i;
        this.source = supplier;
    }

    @Override // com.google.common.base.Supplier
    public final Object get() {
        // Nothing is cached; each get() repeats the call or the read.
        switch (kind) {
            case 0:
                return ExoPlayer.Builder.u((LoadControl) source);
            case 1:
                return ExoPlayer.Builder.a((LoadControl) source);
            default:
                return ((AtomicBoolean) source).get();
        }
    }
}
