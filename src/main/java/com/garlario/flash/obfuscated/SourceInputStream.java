/*
 * InputStream view over one of two byte sources, chosen by kind. Kind 0 reads straight from a
 * SegmentedBuffer. Any other kind reads through a BufferedStreamSource, which refills its buffer
 * from its upstream source, up to 8192 bytes at a time, whenever the buffer is empty. available
 * reports buffered bytes only. close does nothing for the buffer and closes the buffered source
 * otherwise, after which every read or available call throws IOException("closed").
 */
package com.garlario.flash.obfuscated;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.io.InputStream;

public final class SourceInputStream extends InputStream {

    public final StreamSource source;

    public final int kind;

    public SourceInputStream(StreamSource streamSource, int kind) {
        this.kind = kind;
        this.source = streamSource;
    }

    private final void noOp() {
    }

    @Override
    public final int available() throws IOException {
        switch (this.kind) {
            case 0:
                // The long size is clamped so that a buffer holding more than Integer.MAX_VALUE
                // bytes still reports a valid int.
                return (int) Math.min(((SegmentedBuffer) this.source).size, Integer.MAX_VALUE);
            default:
                BufferedStreamSource bufferedSource = (BufferedStreamSource) this.source;
                if (!bufferedSource.closed) {
                    return (int) Math.min(bufferedSource.buffer.size, Integer.MAX_VALUE);
                }
                throw new IOException("closed");
        }
    }

    @Override
    public final void close() throws IOException {
        switch (this.kind) {
            case 0:
                return;
            default:
                ((BufferedStreamSource) this.source).close();
                return;
        }
    }

    @Override
    public final int read() throws IOException {
        switch (this.kind) {
            case 0:
                // The byte is masked with 255 so 0xFF comes back as 255 rather than -1, keeping -1
                // reserved for end of stream.
                return ((SegmentedBuffer) this.source).size > 0 ? ((SegmentedBuffer) this.source).readByte() & 255 : -1;
            default:
                BufferedStreamSource bufferedSource = (BufferedStreamSource) this.source;
                if (!bufferedSource.closed) {
                    // A refill is tried only when the buffer is empty; -1 from the upstream read
                    // means end of stream and is passed through.
                    return (bufferedSource.buffer.size == 0 && bufferedSource.source.read(bufferedSource.buffer, 8192L) == -1) ? -1 : bufferedSource.buffer.readByte() & 255;
                }
                throw new IOException("closed");
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
                return ((SegmentedBuffer) this.source) + ".inputStream()";
            default:
                return ((BufferedStreamSource) this.source) + ".inputStream()";
        }
    }

    @Override
    public final int read(byte[] data, int offset, int byteCount) throws IOException {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(data, "sink");
                return ((SegmentedBuffer) this.source).read(data, offset, byteCount);
            default:
                Intrinsics.checkNotNullParameter(data, "data");
                BufferedStreamSource bufferedSource = (BufferedStreamSource) this.source;
                if (!bufferedSource.closed) {
                    // The range check on data, offset and byteCount runs before any refill is
                    // attempted.
                    Metrics.checkBounds(data.length, offset, byteCount);
                    return (bufferedSource.buffer.size == 0 && bufferedSource.source.read(bufferedSource.buffer, 8192L) == -1) ? -1 : bufferedSource.buffer.read(data, offset, byteCount);
                }
                throw new IOException("closed");
        }
    }
}
