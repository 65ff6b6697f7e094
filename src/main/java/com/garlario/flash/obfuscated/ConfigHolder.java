package com.garlario.flash.obfuscated;

/** The attribution SDK's set-up: the three carriers' UID settings (see SimOperators). */
public final class ConfigHolder {
    public final NetworkStateMonitor configs;

    public ConfigHolder(NetworkStateMonitor configs) {
        this.configs = configs;
    }
}
