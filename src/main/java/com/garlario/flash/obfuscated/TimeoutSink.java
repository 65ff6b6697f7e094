/*
 * Sink wrapper with two modes chosen by kind. With kind 0, target is an AsyncTimeout and delegate
 * a BufferSink: close, flush and each bounded write chunk run between enter and exit. A timeout
 * reported by exit becomes the exception from _access$newTimeoutException. With any other kind,
 * target is an OutputStream and delegate a Timeout: bytes are copied from buffer segments to the
 * stream, with throwIfReached checked before each segment. In that mode close and flush go
 * straight to the stream.
 */
package com.garlario.flash.obfuscated;
import okio.Timeout;
import okio.SegmentPool;
import okio.Segment;
import okio.Buffer;
import okio.AsyncTimeout;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.io.OutputStream;

public final class TimeoutSink implements BufferSink {
    /**
     * 0 selects the AsyncTimeout mode, and every other value selects the OutputStream mode.
     */
    public final int kind;
    /**
     * AsyncTimeout for kind 0, OutputStream otherwise.
     */
    public final Object target;
    /**
     * BufferSink for kind 0, Timeout otherwise.
     */
    public final Object delegate;

    public TimeoutSink(int i, Object target2, Object delegate2) {
        this.kind = i;
        this.target = target2;
        this.delegate = delegate2;
    }

    @Override
    public final void close() {
        try {
            switch (this.kind) {
                case 0:
                    AsyncTimeout asyncTimeout = (AsyncTimeout) this.target;
                    // enter comes before the delegate call so the timeout covers the whole time
                    // the call may block.
                    asyncTimeout.enter();
                    try {
                        try {
                            // Lets the IOException handler compile even if the callee declares none.
                            if (false) {
                                throw (IOException) null;
                            }
                            ((BufferSink) this.delegate).close();
                        } catch (IOException e) {
                            // An IOException becomes a timeout exception with it as cause when
                            // exit reports that the deadline passed; otherwise the original
                            // IOException is rethrown.
                            throw asyncTimeout.exit() ? asyncTimeout._access$newTimeoutException(e) : e;
                        }
                    } catch (Throwable th) {
                        asyncTimeout.exit();
                        throw th;
                    }
                    // Even after success, an exit reporting a passed deadline throws a timeout
                    // exception with no cause.
                    if (asyncTimeout.exit()) {
                        throw asyncTimeout._access$newTimeoutException(null);
                    }
                    return;
                default:
                    ((OutputStream) this.target).close();
                    return;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void flush() {
        try {
            switch (this.kind) {
                case 0:
                    AsyncTimeout asyncTimeout = (AsyncTimeout) this.target;
                    asyncTimeout.enter();
                    try {
                        try {
                            if (false) {
                                throw (IOException) null;
                            }
                            ((BufferSink) this.delegate).flush();
                        } catch (IOException e) {
                            throw asyncTimeout.exit() ? asyncTimeout._access$newTimeoutException(e) : e;
                        }
                    } catch (Throwable th) {
                        asyncTimeout.exit();
                        throw th;
                    }
                    if (asyncTimeout.exit()) {
                        throw asyncTimeout._access$newTimeoutException(null);
                    }
                    return;
                default:
                    ((OutputStream) this.target).flush();
                    return;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final Timeout timeout() {
        // Returns whichever object carries the deadline for this mode.
        switch (this.kind) {
            case 0:
                return (AsyncTimeout) this.target;
            default:
                return (Timeout) this.delegate;
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
                return "AsyncTimeout.sink(" + ((BufferSink) this.delegate) + ')';
            default:
                return "sink(" + ((OutputStream) this.target) + ')';
        }
    }

    @Override
    public final void write(Buffer buffer, long j) {
        try {
            switch (this.kind) {
                case 0:
                    Intrinsics.checkNotNullParameter(buffer, "source");
                    Metrics.checkOffsetAndCount(buffer.b, 0L, j);
                    long j2 = j;
                    while (j2 > 0) {
                        // Write at most 64 KiB per timed call, ending on a segment boundary.
                        long j3 = 0;
                        Segment segment = buffer.a;
                        Intrinsics.checkNotNull(segment);
                        while (true) {
                            if (j3 >= 65536) {
                                break;
                            }
                            j3 += (long) (segment.c - segment.b);
                            if (j3 >= j2) {
                                j3 = j2;
                                break;
                            }
                            segment = segment.f;
                            Intrinsics.checkNotNull(segment);
                        }
                        AsyncTimeout asyncTimeout = (AsyncTimeout) this.target;
                        asyncTimeout.enter();
                        try {
                            try {
                                if (false) {
                                    throw (IOException) null;
                                }
                                ((BufferSink) this.delegate).write(buffer, j3);
                            } catch (IOException e) {
                                throw asyncTimeout.exit() ? asyncTimeout._access$newTimeoutException(e) : e;
                            }
                        } catch (Throwable th) {
                            asyncTimeout.exit();
                            throw th;
                        }
                        if (asyncTimeout.exit()) {
                            throw asyncTimeout._access$newTimeoutException(null);
                        }
                        j2 -= j3;
                    }
                    return;
                default:
                    Intrinsics.checkNotNullParameter(buffer, "source");
                    Metrics.checkOffsetAndCount(buffer.b, 0L, j);
                    long j4 = j;
                    while (j4 > 0) {
                        ((Timeout) this.delegate).throwIfReached();
                        Segment segment2 = buffer.a;
                        Intrinsics.checkNotNull(segment2);
                        // Writes at most the readable span of the head segment, then advances
                        // segment.b and shrinks buffer.b by the same count. When b reaches c,
                        // buffer.a is replaced and the segment is passed to SegmentPool.
                        int min = (int) Math.min(j4, (long) (segment2.c - segment2.b));
                        ((OutputStream) this.target).write(segment2.a, segment2.b, min);
                        segment2.b += min;
                        long j5 = (long) min;
                        j4 -= j5;
                        buffer.b -= j5;
                        if (segment2.b == segment2.c) {
                            buffer.a = segment2.a();
                            SegmentPool.a(segment2);
                        }
                    }
                    return;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
