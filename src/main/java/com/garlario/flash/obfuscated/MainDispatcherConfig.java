/*
 * The static initializer sets mainDelay to 0 and reads the kotlinx.coroutines.main.delay system
 * property, treating a SecurityException as an absent property. Unless the property parses as true
 * it takes the fallback executor branch; otherwise it reads the registered main dispatcher and its
 * delegate. mainDelay is 0 in every branch.
 */
package com.garlario.flash.obfuscated;

public abstract class MainDispatcherConfig {
    public static final int mainDelay;

    static {
        mainDelay = 0;
        int processors = CoroutineProps.processorCount;
        String property = null;
        try {
            property = System.getProperty("kotlinx.coroutines.main.delay");
        } catch (SecurityException e) {
        }
        int absent = 0;
        // Without the opt-in property the fallback executor is used
        if (property != null ? !Boolean.parseBoolean(property) : true) {
            FallbackExecutor executor = FallbackExecutor.INSTANCE;
        } else {
            MainDispatcher main = DispatcherRegistry.main;
            MainDispatcherBase dispatcher = MainDispatcherSource.dispatcher;
            MainDispatcherBase delegate = dispatcher != null ? dispatcher.delegate : null;
            if ((dispatcher != null ? 1 : absent) == 0) {
                FallbackExecutor executor = FallbackExecutor.INSTANCE;
            }
        }
    }
}
