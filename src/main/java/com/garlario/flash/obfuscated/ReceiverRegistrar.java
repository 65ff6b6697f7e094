package com.garlario.flash.obfuscated;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/**
 * Registers runtime receivers on API 33+, where a flag saying whether other apps may send to the
 * receiver is required. The WeChat refresh broadcast comes from the WeChat app, so it is exported.
 */
public final class ReceiverRegistrar {
    private ReceiverRegistrar() {
    }

    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }
}
