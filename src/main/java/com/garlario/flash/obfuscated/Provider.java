/*
 * Declares an OAID source: a support check, then a fetch returning PointRecordCallback.
 */
package com.garlario.flash.obfuscated;

import android.content.Context;

/**
 * An OAID source.
 */
public interface Provider {
    boolean isOaidSupported(Context context);

    PointRecordCallback fetchOaid(Context context);
}
