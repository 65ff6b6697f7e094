/*
 * Builds a MediaCodec crypto pattern with zero encrypt blocks and zero skip blocks.
 */
package com.garlario.flash.obfuscated;

import android.media.MediaCodec;

public abstract class CryptoPatternFactory {
    public static MediaCodec.CryptoInfo.Pattern createZeroPattern() {
        return new MediaCodec.CryptoInfo.Pattern(0, 0);
    }
}
