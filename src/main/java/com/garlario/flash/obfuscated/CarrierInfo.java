package com.garlario.flash.obfuscated;

import android.content.Context;
import android.net.Network;

/**
 * One carrier's UID source for the attribution SDK: its setting, the last answer (kept for
 * cacheMillis) and the key prefix of its saved copy in "sp_name_bd_convert_uid_0".
 */
public final class CarrierInfo {
    public final TimeoutConfig config;
    public final int index;
    public final long cacheMillis;
    public ErrorResult result = new ErrorResult("-11128");

    public CarrierInfo(TimeoutConfig config, int index) {
        this.config = config;
        this.index = index;
        this.cacheMillis = config.timeout;
    }

    public String keyPrefix() {
        return index + "_";
    }

    /** No carrier UID service is reachable from this build: the answer is a fetch failure ("51128"). */
    public ErrorResult fetchUid(Context context, Network network) {
        ErrorResult failed = new ErrorResult("51128");
        failed.carrier = String.valueOf(index + 1);
        failed.vendor = failed.carrier;
        failed.timestamp = System.currentTimeMillis();
        result = failed;
        return failed;
    }
}
