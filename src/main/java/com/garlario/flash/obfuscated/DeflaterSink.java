/*
 * Compresses bytes written into it with a java.util.zip.Deflater and hands the output to a
 * BufferingSink that Checks.buffer builds from the given Buffer. write feeds each source segment
 * to the Deflater and drains it with deflate(false). flush forces a sync flush before flushing
 * downstream. close finishes the stream, ends the Deflater and closes the downstream sink.
 */
package com.garlario.flash.obfuscated;
import okio.Timeout;
import okio.SegmentPool;
import okio.Segment;
import okio.Buffer;

import kotlin.jvm.internal.Intrinsics;

import java.util.zip.Deflater;

public final class DeflaterSink implements BufferSink {
    /**
     * Set once close has run, even if a step failed, so a second close does nothing.
     */
    public boolean closed;
    public final BufferingSink bufferedSink;
    public final Deflater deflater;

    public DeflaterSink(Buffer buffer, Deflater deflater2) {
        BufferingSink sink = Checks.buffer(buffer);
        this.bufferedSink = sink;
        this.deflater = deflater2;
    }

    @Override
    public final void close() {
        try {
            Deflater deflater2 = this.deflater;
            if (!this.closed) {
                // Every step runs; the first failure is rethrown at the end.
                Throwable th;
                try {
                    deflater2.finish();
                    // After finish, draining with deflate(false) writes out the rest of the
                    // compressed data, including the end of the stream.
                    deflate(false);
                    th = null;
                } catch (Throwable th1) {
                    th = th1;
                }
                try {
                    deflater2.end();
                } catch (Throwable th1) {
                    if (th == null) {
                        th = th1;
                    }
                }
                try {
                    this.bufferedSink.close();
                } catch (Throwable th1) {
                    if (th == null) {
                        th = th1;
                    }
                }
                this.closed = true;
                if (th != null) {
                    throw th;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * With z true, Deflater.SYNC_FLUSH pushes out all pending output.
     */
    public final void deflate(boolean z) {
        BufferingSink sink = this.bufferedSink;
        Buffer buffer = sink.buffer;
        // Loops until a deflate call yields no bytes while the Deflater needs input. Each chunk
        // lands in the segment at offset segment.c, using the rest of its 8192 bytes, and buffer.b
        // grows by the same count.
        while (true) {
            Segment segment = buffer.P(1);
            Deflater deflater2 = this.deflater;
            byte[] bArr = segment.a;
            int deflate = z ? deflater2.deflate(bArr, segment.c, 8192 - segment.c, Deflater.SYNC_FLUSH) : deflater2.deflate(bArr, segment.c, 8192 - segment.c);
            if (deflate > 0) {
                segment.c += deflate;
                buffer.b += (long) deflate;
                sink.emitCompleteSegments();
            } else if (deflater2.needsInput()) {
                // When segment.b equals segment.c, buffer.a is replaced and the segment is passed
                // to SegmentPool before returning; otherwise the segment stays in the buffer.
                if (segment.b == segment.c) {
                    buffer.a = segment.a();
                    SegmentPool.a(segment);
                    return;
                }
                return;
            }
        }
    }

    @Override
    public final void flush() {
        deflate(true);
        this.bufferedSink.flush();
    }

    @Override
    public final Timeout timeout() {
        return this.bufferedSink.sink.timeout();
    }

    @Override
    public final String toString() {
        return "DeflaterSink(" + this.bufferedSink + ')';
    }

    @Override
    public final void write(Buffer buffer, long j) {
        Intrinsics.checkNotNullParameter(buffer, "source");
        Metrics.checkOffsetAndCount(buffer.b, 0L, j);
        long j2 = j;
        while (j2 > 0) {
            Segment segment = buffer.a;
            Intrinsics.checkNotNull(segment);
            // Takes at most the readable span of the head segment; e.g. a j of 10000 over spans of
            // 8192 and 1808 is fed in two passes.
            int min = (int) Math.min(j2, (long) (segment.c - segment.b));
            // setInput refers to the segment's bytes, and deflate(false) returns only once the
            // Deflater needs more input, so the slice is fully consumed before the segment is
            // released below.
            this.deflater.setInput(segment.a, segment.b, min);
            deflate(false);
            buffer.b -= (long) min;
            segment.b += min;
            if (segment.b == segment.c) {
                buffer.a = segment.a();
                SegmentPool.a(segment);
            }
            j2 -= (long) min;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
