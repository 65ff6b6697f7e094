/*
 * Keeps the string stored under "oa_id_flag" from a result with status 0 and a non-null bundle;
 * volatile makes the latest value visible to other threads.
 */
package com.garlario.flash.obfuscated;

import android.os.Bundle;

public final class OaIdCallback extends BundleCallback {
    public volatile String oaId;

    @Override
    public final void onResult(int status, Bundle bundle) {
        if (status == 0 && bundle != null) {
            oaId = bundle.getString("oa_id_flag");
        }
    }
}
