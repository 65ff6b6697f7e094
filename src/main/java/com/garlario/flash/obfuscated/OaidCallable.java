/*
 * Loads an OAID off the calling thread. The cached value is published first; a fresh value is then
 * fetched, saved under the "oaid" preference key, and published in its place.
 */
package com.garlario.flash.obfuscated;

import android.content.SharedPreferences;

import java.util.concurrent.Callable;

public final class OaidCallable implements Callable {
    public final OaidHost host;

    public OaidCallable(OaidHost host) {
        this.host = host;
    }

    @Override
    public final Object call() {
        OaidHost host = this.host;
        ActivityStateHelper stateHelper = host.stateHelper;
        try {
            OaidInfo cachedInfo = stateHelper.readCachedInfo();
            if (cachedInfo != null) {
                host.currentInfo = cachedInfo;
            }
            // The cached info, which may be null, is passed into the fetch as well.
            OaidInfo fetchedInfo = host.fetchOaid(host.request, cachedInfo);
            if (fetchedInfo != null) {
                ((SharedPreferences) stateHelper.preferences).edit().putString("oaid", fetchedInfo.getOaid().toString()).apply();
            }
            if (fetchedInfo != null) {
                host.currentInfo = fetchedInfo;
            }
            return fetchedInfo;
        } catch (Exception e) {
            OaidInfo currentInfo = host.currentInfo;
            if (currentInfo != null) {
                currentInfo.errorMessage = e.getMessage();
            }
            return null;
        }
    }
}
