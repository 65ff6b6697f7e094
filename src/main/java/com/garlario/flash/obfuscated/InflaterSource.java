/*
 * Okio Source that decompresses bytes from an upstream BufferedSource with a java.util.zip
 * Inflater and writes the output into the caller's Buffer. read loops over readInflated. Each
 * readInflated pass feeds at most one upstream segment to the inflater, inflates into the sink's
 * tail segment, then skips the input the inflater consumed. pendingBytes is how much of the
 * current input the inflater still holds, so upstream bytes are skipped only after they are used.
 * close ends the inflater once and closes upstream.
 */
package com.garlario.flash.obfuscated;
import okio.Timeout;
import okio.Source;
import okio.SegmentPool;
import okio.Segment;
import okio.BufferedSource;
import okio.Buffer;

import kotlin.jvm.internal.Intrinsics;

import java.io.EOFException;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public final class InflaterSource implements Source {
    public int pendingBytes;
    public boolean closed;
    public final BufferedSource source;
    public final Inflater inflater;

    public InflaterSource(BufferedSource bufferedSource, Inflater inflater) {
        this.source = bufferedSource;
        this.inflater = inflater;
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public void close() throws IOException {
        // A second close does nothing, so Inflater.end and the upstream close each run once.
        if (this.closed) {
            return;
        }
        this.inflater.end();
        this.closed = true;
        this.source.close();
    }

    public final long readInflated(Buffer buffer, long j) throws IOException {
        long j2;
        Intrinsics.checkNotNullParameter(buffer, "sink");
        if (!(j >= 0)) {
            throw new IllegalArgumentException(StringFormat.concat("byteCount < 0: ", j).toString());
        }
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        if (j == 0) {
            return 0L;
        }
        try {
            Segment writableSegment = buffer.writableSegment(1);
            // Output is capped at the free room in the tail segment: with limit 8000 and byteCount
            // 1000, min(1000, 192) gives 192.
            int min = (int) Math.min(j, 8192 - writableSegment.limit);
            boolean needsInput = this.inflater.needsInput();
            BufferedSource bufferedSource = this.source;
            // Input is refilled only when the inflater has drained its last chunk, and then the
            // whole upstream head segment is offered.
            if (needsInput && !bufferedSource.exhausted()) {
                Segment segment = bufferedSource.buffer.head;
                Intrinsics.checkNotNull(segment);
                int i = segment.limit;
                int i2 = segment.pos;
                int i3 = i - i2;
                this.pendingBytes = i3;
                this.inflater.setInput(segment.data, i2, i3);
            }
            int inflate = this.inflater.inflate(writableSegment.data, writableSegment.limit, min);
            // Give back the input bytes the inflater has consumed
            int pending = this.pendingBytes;
            if (pending != 0) {
                // Consumed is what the inflater took from the pending input: 500 pending with 120
                // remaining skips 380 upstream bytes and leaves 120 pending.
                int consumed = pending - this.inflater.getRemaining();
                this.pendingBytes -= consumed;
                bufferedSource.skip(consumed);
            }
            if (inflate > 0) {
                writableSegment.limit += inflate;
                j2 = inflate;
                buffer.size = buffer.size + j2;
            } else {
                // If the tail segment is empty, it was taken just for this call, so it is popped
                // and recycled and the sink is left with no empty segment.
                if (writableSegment.pos == writableSegment.limit) {
                    buffer.head = writableSegment.pop();
                    SegmentPool.recycle(writableSegment);
                }
                j2 = 0;
            }
            return j2;
        } catch (DataFormatException e) {
            // Corrupt compressed data reaches callers as an IOException.
            throw new IOException(e);
        }
    }

    @Override // com.garlario.flash.obfuscated.Source
    public long read(Buffer buffer, long j) throws IOException {
        Intrinsics.checkNotNullParameter(buffer, "sink");
        do {
            long readInflated = readInflated(buffer, j);
            if (readInflated > 0) {
                return readInflated;
            }
            // Zero output from a finished stream, or from one that needs a preset dictionary, ends
            // the read with -1. Otherwise the loop retries while upstream has bytes, and a stream
            // cut short throws EOFException.
            if (this.inflater.finished() || this.inflater.needsDictionary()) {
                return -1L;
            }
        } while (!this.source.exhausted());
        throw new EOFException("source exhausted prematurely");
    }

    @Override // com.garlario.flash.obfuscated.Source
    public Timeout timeout() {
        return this.source.source.timeout();
    }
}
