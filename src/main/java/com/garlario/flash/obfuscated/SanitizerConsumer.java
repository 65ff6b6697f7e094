/*
 * Passes each accepted string to one of two IntentSanitizer static methods chosen by mode: 0 calls
 * a, and any other value calls b.
 */
package com.garlario.flash.obfuscated;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Consumer;

public final class SanitizerConsumer implements Consumer {
    public final int mode;

    public SanitizerConsumer(int mode) {
        this.mode = mode;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.mode;
        // The cast throws ClassCastException if the consumer is given a non-String.
        String str = (String) obj;
        switch (i) {
            case 0:
                IntentSanitizer.a(str);
                return;
            default:
                IntentSanitizer.b(str);
                return;
        }
    }
}
