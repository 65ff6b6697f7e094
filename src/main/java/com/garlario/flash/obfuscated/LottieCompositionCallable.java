/*
 * Defers loading a Lottie composition from a named file under a cache key until call() runs, such
 * as on an executor. The kind field picks which of two LottieCompositionFactory entry points
 * receives the stored context, file name and cache key.
 */
package com.garlario.flash.obfuscated;

import android.content.Context;

import com.airbnb.lottie.LottieCompositionFactory;

import java.util.concurrent.Callable;

public final class LottieCompositionCallable implements Callable {
    public final int kind;
    public final Context context;
    public final String fileName;
    public final String cacheKey;

    public LottieCompositionCallable(Context context, int kind, String fileName, String cacheKey) {
        this.kind = kind;
        this.context = context;
        this.fileName = fileName;
        this.cacheKey = cacheKey;
    }

    @Override
    public final Object call() {
        // Kind 0 routes to k; every other value, negative ones included, routes to b, with the
        // same three arguments.
        switch (kind) {
            case 0:
                String cacheKey = this.cacheKey;
                String fileName = this.fileName;
                Context context = this.context;
                return LottieCompositionFactory.k(context, fileName, cacheKey);
            default:
                String cacheKey2 = this.cacheKey;
                String fileName2 = this.fileName;
                Context context2 = this.context;
                return LottieCompositionFactory.b(context2, fileName2, cacheKey2);
        }
    }
}
