package com.garlario.flash.obfuscated;

import android.content.Context;

/** Holds the current OAID and refreshes it from the OAID provider (OaidCallable runs the refresh). */
public final class OaidHost {
    public ActivityStateHelper stateHelper;
    public OaidInfo currentInfo;
    public Context request;
    public DefaultOaidProvider provider = new DefaultOaidProvider();

    /** A fresh OAID, or null when the provider has none (the cached one then stays). */
    public OaidInfo fetchOaid(Context context, OaidInfo cached) {
        if (!provider.isOaidSupported(context)) {
            return null;
        }
        Object value = provider.fetchOaid(context).value;
        if (value == null) {
            return null;
        }
        OaidInfo info = new OaidInfo();
        info.oaid = value.toString();
        return info;
    }
}
