/*
 * Holds one ConfigSource reference that is fixed at construction.
 */
package com.garlario.flash.obfuscated;

public final class ConfigHolder2 {
    public final ConfigSource source;

    public ConfigHolder2(ConfigSource source) {
        this.source = source;
    }
}
