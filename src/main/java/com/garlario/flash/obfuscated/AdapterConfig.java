package com.garlario.flash.obfuscated;

/**
 * Item-click setting of CreationValueAdapter: rows get a click listener only while one is set.
 * value is the ledger's page size.
 */
public final class AdapterConfig {
    public final int value;

    public AdapterConfig(int value) {
        this.value = value;
    }
}
