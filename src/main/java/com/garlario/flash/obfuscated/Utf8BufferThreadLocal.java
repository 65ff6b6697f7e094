/*
 * Thread-local whose value for each thread is built on that thread's first get by a static Utf8Old
 * call.
 */
package com.garlario.flash.obfuscated;

import androidx.emoji2.text.flatbuffer.Utf8Old;

public final class Utf8BufferThreadLocal extends ThreadLocal {
    public final Utf8CacheProvider provider;

    public Utf8BufferThreadLocal(Utf8CacheProvider provider) {
        this.provider = provider;
    }

    @Override
    public final Object initialValue() {
        return Utf8Old.a();
    }
}
