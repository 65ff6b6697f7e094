/*
 * Hands a zip input stream to one of two static LottieCompositionFactory methods, chosen by mode:
 * 0 calls p, and any other value calls m.
 */
package com.garlario.flash.obfuscated;

import com.airbnb.lottie.LottieCompositionFactory;

import java.util.zip.ZipInputStream;

public final class ZipCompositionTask implements Runnable {
    public final int mode;
    public final ZipInputStream stream;

    public ZipCompositionTask(ZipInputStream zipInputStream, int i) {
        mode = i;
        stream = zipInputStream;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (mode) {
            case 0:
                LottieCompositionFactory.p(stream);
                return;
            default:
                LottieCompositionFactory.m(stream);
                return;
        }
    }
}
