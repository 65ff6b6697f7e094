/*
 * Holds process-wide constants: the processor count, read once at class load, and a shared
 * CachedValue created with argument 0.
 */
package com.garlario.flash.obfuscated;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ProcessorConfig {
    public static final int cpuCount = Runtime.getRuntime().availableProcessors();

    public static final CachedValue sharedExecutorConfig;

    static {
        new AtomicBoolean(false);
        sharedExecutorConfig = new CachedValue(0);
    }
}
