/*
 * Runnable base holding a millisecond time and a callback; both are set at construction and stay
 * publicly mutable.
 */
package com.garlario.flash.obfuscated;

public abstract class TimedTask implements Runnable {
    public long timeMillis;
    public SdkManifestInfo callback;

    public TimedTask(long delayMillis, SdkManifestInfo callback) {
        this.timeMillis = delayMillis;
        this.callback = callback;
    }
}
