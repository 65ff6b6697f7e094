package com.garlario.flash.obfuscated;

import android.content.Context;

/**
 * The OAID source used when the vendor's OpenID service is missing. This build has no other
 * source: it answers unsupported, with no OAID.
 */
public class DefaultOaidProvider {
    public boolean isOaidSupported(Context context) {
        return false;
    }

    public PointRecordCallback fetchOaid(Context context) {
        return new PointRecordCallback();
    }
}
