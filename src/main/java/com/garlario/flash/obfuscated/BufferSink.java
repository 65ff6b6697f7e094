/*
 * Declares a closeable, flushable sink that is written to from an okio Buffer with a byte count
 * and exposes its Timeout.
 */
package com.garlario.flash.obfuscated;
import okio.Timeout;
import okio.Buffer;

import java.io.Closeable;
import java.io.Flushable;

public interface BufferSink extends Closeable, Flushable {
    @Override // java.io.Closeable, java.lang.AutoCloseable
    void close();

    @Override // java.io.Flushable
    void flush();

    Timeout timeout();

    void write(Buffer source, long count);
}
