package com.garlario.flash.obfuscated;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The attribution SDK's carriers: their settings (from SdkFactory) and, built on first use, one
 * CarrierInfo per carrier under "1", "2" and "3" (ProviderMapFactory).
 */
public final class SimOperators {
    public static NetworkStateMonitor configs;

    @SuppressWarnings("unchecked")
    public static final Lazy<Map<String, CarrierInfo>> issuers =
            LazyKt.lazy(() -> (Map<String, CarrierInfo>) ProviderMapFactory.INSTANCE.invoke());

    /** "41128" when a SIM is ready (its carrier's UID can be asked for), else "21128". */
    public static String checkStatus(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager != null && manager.getSimState() == TelephonyManager.SIM_STATE_READY ? "41128" : "21128";
    }
}
