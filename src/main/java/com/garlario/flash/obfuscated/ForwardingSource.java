/*
 * Base Okio Source that passes reads, timeouts and close straight to a wrapped source, so
 * subclasses override only the calls they want to intercept. The delegate is fixed at
 * construction, and a null delegate is rejected at once.
 */
package com.garlario.flash.obfuscated;
import okio.Timeout;
import okio.Source;
import okio.Buffer;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

public abstract class ForwardingSource implements Source {
    private final Source delegate;

    public ForwardingSource(Source delegate) {
        Intrinsics.checkNotNullParameter(delegate, "delegate");
        this.delegate = delegate;
    }

    public final Source _deprecated_delegate() {
        return this.delegate;
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public void close() throws IOException {
        this.delegate.close();
    }

    public final Source delegate() {
        return this.delegate;
    }

    @Override // com.garlario.flash.obfuscated.Source
    public long read(Buffer buffer, long byteCount) throws IOException {
        Intrinsics.checkNotNullParameter(buffer, "sink");
        return this.delegate.read(buffer, byteCount);
    }

    @Override // com.garlario.flash.obfuscated.Source
    public Timeout timeout() {
        return this.delegate.timeout();
    }

    @Override
    public String toString() {
        // Prints the subclass's simple name with the delegate in parentheses; a subclass Wrap
        // around source S prints Wrap(S).
        return getClass().getSimpleName() + "(" + this.delegate + ")";
    }
}
