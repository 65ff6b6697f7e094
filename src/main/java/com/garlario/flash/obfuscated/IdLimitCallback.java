/*
 * Stores the bundle's flag only when the code is 0 and a bundle is present. The field is volatile
 * so reads from other threads see the latest value.
 */
package com.garlario.flash.obfuscated;

import android.os.Bundle;

import java.util.Objects;

public final class IdLimitCallback extends BundleCallback {
    public volatile boolean idLimitEnabled;

    @Override
    public final void onResult(int code, Bundle result) {
        Objects.toString(result);
        if (code == 0 && result != null) {
            idLimitEnabled = result.getBoolean("oa_id_limit_state");
        }
    }
}
