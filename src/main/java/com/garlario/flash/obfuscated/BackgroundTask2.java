/*
 * Callable that runs one of two loads, keyed by cacheKey and source, on whichever thread calls it.
 * Kind 0 calls LottieCompositionFactory. Any other kind calls NetRoomManager. The loader's result
 * is returned as is.
 */
package com.garlario.flash.obfuscated;

import com.airbnb.lottie.LottieCompositionFactory;
import com.garlario.flash.manager.netroom.NetRoomManager;

import java.util.concurrent.Callable;

public final class BackgroundTask2 implements Callable {
    public final String cacheKey;
    public final int kind;
    public final String source;


    public BackgroundTask2(final String cacheKey, final String source, final int kind) {
        this.kind = kind;
        this.cacheKey = cacheKey;
        this.source = source;
    }

    @Override
    public Object call() {
        return switch (this.kind) {
            case 0 -> LottieCompositionFactory.fromJsonStringSync(this.cacheKey, this.source);
            default -> NetRoomManager.e(this.cacheKey, this.source);
        };
    }
}
