/*
 * Represents a byte string kept as several arrays that are never joined. segments holds the
 * arrays; for n segments, directory holds n cumulative end offsets followed by n start positions,
 * one inside each array. Reads, comparisons, hashing and digests walk the segments through the
 * directory, while text, Base64 and byte-array output first copy everything into one contiguous
 * array. With segments of 3 and 5 bytes starting at positions 2 and 0, directory is [3, 8, 2, 0]
 * and the size is 8.
 */
package com.garlario.flash.obfuscated;
import okio.Segment;
import okio.ByteString;
import okio.Buffer;

import java.security.MessageDigest;

public final class SegmentedByteString extends ByteString {
    /**
     * The backing arrays, read in order; only the ranges that directory names count as content.
     */
    public final transient byte[][] segments;
    public final transient int[] directory;

    public SegmentedByteString(byte[][] bArr, int[] iArr) {
        // The superclass array is not this string's content; each override below reads segments
        // and directory instead.
        super(ByteString.EMPTY.data);
        this.segments = bArr;
        this.directory = iArr;
    }

    /**
     * Called by Java serialization: because segments and directory are transient, a plain
     * ByteString holding a flattened copy is written in their place.
     */
    private final Object writeReplace() {
        return new ByteString(internalArray());
    }

    @Override
    public final String base64() {
        return new ByteString(internalArray()).base64();
    }

    @Override
    public final ByteString digest(String algorithm) {
        try {
            MessageDigest instance = MessageDigest.getInstance(algorithm);
            int length = this.segments.length;
            int i = 0;
            int i2 = 0;
            while (i < length) {
                // Segment i is read from position directory[n + i] for as many bytes as its end
                // offset exceeds the previous one: with [3, 8, 2, 0], that is 3 bytes from
                // position 2, then 5 bytes from position 0.
                int i3 = this.directory[length + i];
                int i4 = this.directory[i];
                instance.update(this.segments[i], i3, i4 - i2);
                i++;
                i2 = i4;
            }
            byte[] bArrDigest = instance.digest();
            Preconditions.checkNotNullExpressionValue(bArrDigest, "digest.digest()");
            return new ByteString(bArrDigest);
        } catch (Throwable thrown) {
            // Any failure, such as an unknown algorithm name, is rethrown unchecked without a
            // throws clause.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final int size() {
        // The last cumulative end offset is the total length; at least one segment is needed,
        // since an empty segments array would index -1.
        return this.directory[this.segments.length - 1];
    }

    @Override
    public final String utf8() {
        return new ByteString(internalArray()).utf8();
    }

    @Override
    public final byte[] toByteArray() {
        return internalArray();
    }

    @Override
    public final boolean equals(Object other) {
        if (other != this) {
            if (other instanceof ByteString) {
                ByteString other2 = (ByteString) other;
                if (other2.size() == size()) {
                    // The sizes already match, so a prefix check over the full size compares every
                    // byte; this also lets a segmented string equal a plain ByteString that holds
                    // the same bytes.
                    if (startsWith(other2, size())) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final byte getByte(int pos) {
        ToastUtils.checkOffsetAndCount(this.directory[this.segments.length - 1], pos, 1L);
        int iQ = AppContextHolder.segmentIndex(this, pos);
        // The array index is pos minus the segment's starting total (0 for the first segment) plus
        // the segment's start position: with [3, 8, 2, 0] and segment 1, pos 4 gives 4 - 3 + 0 =
        // 1.
        return this.segments[iQ][(pos - (iQ == 0 ? 0 : this.directory[iQ - 1])) + this.directory[this.segments.length + iQ]];
    }

    @Override
    public final boolean rangeEquals(int offset, byte[] other, int otherOffset, int byteCount) {
        Preconditions.checkNotNullParameter(other, "other");
        // A request that falls outside either side returns false rather than throwing.
        if (offset < 0 || offset > size() - byteCount || otherOffset < 0 || otherOffset > other.length - byteCount) {
            return false;
        }
        int i = byteCount + offset;
        int iQ = AppContextHolder.segmentIndex(this, offset);
        while (offset < i) {
            int i2 = iQ == 0 ? 0 : this.directory[iQ - 1];
            // This reduces to directory[iQ], the segment's end total, so iMin stops at whichever
            // comes first, the segment end or the range end: with [3, 8, 2, 0], offset 2 and
            // byteCount 4 compare 1 byte in segment 0, then 3 bytes in segment 1.
            int i3 = (this.directory[iQ] - i2) + i2;
            int segmentPos = this.directory[this.segments.length + iQ];
            int iMin = Math.min(i, i3) - offset;
            if (!ToastUtils.arrayRangeEquals(this.segments[iQ], (offset - i2) + segmentPos, otherOffset, other, iMin)) {
                return false;
            }
            otherOffset += iMin;
            offset += iMin;
            iQ++;
        }
        return true;
    }

    @Override
    public final boolean startsWith(ByteString prefix, int byteCount) {
        Preconditions.checkNotNullParameter(prefix, "other");
        // Only this string's length is checked here; the prefix's own bounds are left to its
        // rangeEquals.
        if (size() - byteCount < 0) {
            return false;
        }
        int iQ = AppContextHolder.segmentIndex(this, 0);
        int length = 0;
        int prefixOffset = 0;
        while (length < byteCount) {
            int i = iQ == 0 ? 0 : this.directory[iQ - 1];
            int i2 = (this.directory[iQ] - i) + i;
            byte[][] bArr = this.segments;
            int segmentPos = this.directory[bArr.length + iQ];
            int iMin = Math.min(byteCount, i2) - length;
            if (!prefix.rangeEquals(prefixOffset, bArr[iQ], (length - i) + segmentPos, iMin)) {
                return false;
            }
            prefixOffset += iMin;
            length += iMin;
            iQ++;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int iVar = this.hash;
        // Zero means no hash is cached yet, so a string whose hash really is 0 is recomputed on
        // every call.
        if (iVar != 0) {
            return iVar;
        }
        int length3 = this.segments.length;
        int length1 = 0;
        // The hash starts at 1, and each byte, taken in logical order across all segments, is
        // added after multiplying by 31.
        int iC = 1;
        int length2 = 0;
        while (length1 < length3) {
            int i = this.directory[length3 + length1];
            int i2 = this.directory[length1];
            byte[] bArr = this.segments[length1];
            int i3 = (i2 - length2) + i;
            for (; i < i3; i++) {
                iC = (iC * 31) + bArr[i];
            }
            length1++;
            length2 = i2;
        }
        this.hash = iC;
        return iC;
    }

    @Override
    public final ByteString toAsciiLowercase() {
        return new ByteString(internalArray()).toAsciiLowercase();
    }

    @Override
    public final void writeTo(int byteCount, Buffer buffer) {
        Preconditions.checkNotNullParameter(buffer, "buffer");
        int iQ = AppContextHolder.segmentIndex(this, 0);
        int length = 0;
        while (length < byteCount) {
            int i = iQ == 0 ? 0 : this.directory[iQ - 1];
            int i2 = (this.directory[iQ] - i) + i;
            int segmentPos = this.directory[this.segments.length + iQ];
            int iMin = Math.min(byteCount, i2) - length;
            int pos = (length - i) + segmentPos;
            // Wraps the existing array range instead of copying it; the segment is marked shared
            // and not owned by the buffer.
            Segment segment2 = new Segment(this.segments[iQ], pos, pos + iMin, true, false);
            Segment segment = buffer.head;
            // An empty buffer takes the segment as a one-element circular list; otherwise the
            // segment is appended after the tail, which is head.prev.
            if (segment == null) {
                segment2.next = segment2;
                segment2.prev = segment2;
                buffer.head = segment2;
            } else {
                Segment segment3 = segment.prev;
                Preconditions.checkNotNull(segment3);
                segment3.append(segment2);
            }
            length += iMin;
            iQ++;
        }
        // Size grows by byteCount, the number of bytes written.
        buffer.size += (long) byteCount;
    }

    public final byte[] internalArray() {
        // Builds a fresh contiguous copy of all size() bytes; base64, utf8, toString,
        // toAsciiLowercase and toByteArray each pay for this copy.
        byte[] bArr = new byte[size()];
        int length = this.segments.length;
        int i = 0;
        int i1 = 0;
        int length2 = 0;
        while (i < length) {
            int i2 = this.directory[length + i];
            int i3 = this.directory[i];
            // length2 is the running write offset in the result and grows by each segment's byte
            // count.
            int byteCount = i3 - i1;
            ArraysKt.copyBytesInto(this.segments[i], length2, i2, bArr, i2 + byteCount);
            length2 += byteCount;
            i++;
            i1 = i3;
        }
        return bArr;
    }

    @Override
    public final String toString() {
        return new ByteString(internalArray()).toString();
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
