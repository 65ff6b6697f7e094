/*
 * Static holder of a URL resolved once through ServerSetting.apply, one shared
 * NetworkStateMonitor, and a volatile lastFetchTime starting at -1.
 */
package com.garlario.flash.obfuscated;

import com.garlario.flash.constant.ServerSetting;

public abstract class SdkConfig {
    public static final String CONFIG_URL = ServerSetting.apply("https://lf-event-manager.oceanengine.com/obj/oceanus-project/android_sdk_conf.json");
    public static final NetworkStateMonitor configHolder = new NetworkStateMonitor();
    public static volatile long lastFetchTime = -1L;
}
