/*
 * Stand-in server of the app's API (stubs/server): the placeholder media it serves, written here
 * byte by byte: a solid-colour PNG, a short tone as WAV, and a one-second MP4 (H.264 baseline, one
 * frame of uncompressed I_PCM macroblocks). The colour and pitch follow a hash of the name asked for.
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class Media {
    private Media() {
    }

    /** Red, green and blue of a name's colour: mid-tones, so that light and dark text stay readable. */
    static int[] colour(String seed) {
        int h = seed.hashCode() * 0x9E3779B1;
        return new int[]{64 + (h & 0x7F), 64 + ((h >>> 8) & 0x7F), 64 + ((h >>> 16) & 0x7F)};
    }

    static byte[] png(String seed, int width, int height) {
        int[] c = colour(seed);
        byte[] raw = new byte[(width * 3 + 1) * height];
        for (int y = 0, i = 0; y < height; y++) {
            raw[i++] = 0; // filter: none
            for (int x = 0; x < width; x++) {
                raw[i++] = (byte) c[0];
                raw[i++] = (byte) c[1];
                raw[i++] = (byte) c[2];
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) zipped.write(buf, 0, deflater.deflate(buf));
        deflater.end();
        Bytes out = new Bytes().raw(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        pngChunk(out, "IHDR", new Bytes().i32(width).i32(height).u8(8).u8(2).u8(0).u8(0).u8(0).array());
        pngChunk(out, "IDAT", zipped.toByteArray());
        pngChunk(out, "IEND", new byte[0]);
        return out.array();
    }

    private static void pngChunk(Bytes out, String type, byte[] data) {
        byte[] typeAndData = new Bytes().raw(ascii(type)).raw(data).array();
        CRC32 crc = new CRC32();
        crc.update(typeAndData);
        out.i32(data.length).raw(typeAndData).i32((int) crc.getValue());
    }

    /** Half a second of a sine tone, 8 kHz mono 16-bit. */
    static byte[] wav(String seed) {
        int rate = 8000, n = rate / 2;
        double freq = 220 + (seed.hashCode() & 0xFF) * 2;
        ByteBuffer pcm = ByteBuffer.allocate(n * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < n; i++) pcm.putShort((short) (8000 * Math.sin(2 * Math.PI * freq * i / rate)));
        ByteBuffer b = ByteBuffer.allocate(44 + n * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put(ascii("RIFF")).putInt(36 + n * 2).put(ascii("WAVEfmt "));
        b.putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        b.put(ascii("data")).putInt(n * 2).put(pcm.array());
        return b.array();
    }

    /** A 32x32 one-frame video lasting one second, in the name's colour. */
    static byte[] mp4(String seed) {
        int w = 32, h = 32;
        int[] c = colour(seed);
        int y = clamp(16 + (66 * c[0] + 129 * c[1] + 25 * c[2]) / 256);
        int cb = clamp(128 + (-38 * c[0] - 74 * c[1] + 112 * c[2]) / 256);
        int cr = clamp(128 + (112 * c[0] - 94 * c[1] - 18 * c[2]) / 256);

        Bits sps = new Bits().u(8, 66).u(8, 0).u(8, 10).ue(0).ue(0).ue(2).ue(1).u(1, 0)
                .ue(w / 16 - 1).ue(h / 16 - 1).u(1, 1).u(1, 1).u(1, 0).u(1, 0).trailing();
        Bits pps = new Bits().ue(0).ue(0).u(1, 0).u(1, 0).ue(0).ue(0).ue(0).u(1, 0).u(2, 0)
                .se(0).se(0).se(0).u(1, 0).u(1, 0).u(1, 0).trailing();
        // IDR slice: first_mb 0, type I (7), pps 0, frame_num 0, idr_pic_id 0, marking 0 0, qp delta 0
        Bits slice = new Bits().ue(0).ue(7).ue(0).u(4, 0).ue(0).u(1, 0).u(1, 0).se(0);
        for (int mb = 0; mb < (w / 16) * (h / 16); mb++) {
            slice.ue(25).align(); // mb_type I_PCM, then byte-aligned raw samples
            for (int i = 0; i < 256; i++) slice.u(8, y);
            for (int i = 0; i < 64; i++) slice.u(8, cb);
            for (int i = 0; i < 64; i++) slice.u(8, cr);
        }
        byte[] spsNal = nal(0x67, sps.bytes()), ppsNal = nal(0x68, pps.bytes());
        byte[] idr = nal(0x65, slice.trailing().bytes());
        byte[] sample = new Bytes().i32(idr.length).raw(idr).array();

        byte[] ftyp = box("ftyp", new Bytes().raw(ascii("isom")).i32(512).raw(ascii("isomiso2avc1mp41")).array());
        byte[] mdat = box("mdat", sample);
        int[] matrix = {0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000};
        Bytes mvhd = new Bytes().i32(0).i32(0).i32(0).i32(1000).i32(1000).i32(0x10000).u16(0x100).zeros(10);
        for (int m : matrix) mvhd.i32(m);
        mvhd.zeros(24).i32(2);
        Bytes tkhd = new Bytes().i32(3).i32(0).i32(0).i32(1).i32(0).i32(1000).zeros(8).u16(0).u16(0).u16(0).u16(0);
        for (int m : matrix) tkhd.i32(m);
        tkhd.i32(w << 16).i32(h << 16);
        byte[] mdhd = box("mdhd", new Bytes().i32(0).i32(0).i32(0).i32(1000).i32(1000).u16(0x55C4).u16(0).array());
        byte[] hdlr = box("hdlr", new Bytes().i32(0).i32(0).raw(ascii("vide")).zeros(12).raw(ascii("VideoHandler\0")).array());
        byte[] avcC = box("avcC", new Bytes().u8(1).u8(66).u8(0).u8(10).u8(0xFF).u8(0xE1)
                .u16(spsNal.length).raw(spsNal).u8(1).u16(ppsNal.length).raw(ppsNal).array());
        byte[] avc1 = box("avc1", new Bytes().zeros(6).u16(1).zeros(16).u16(w).u16(h).i32(0x480000).i32(0x480000)
                .i32(0).u16(1).zeros(32).u16(0x18).u16(0xFFFF).raw(avcC).array());
        byte[] stbl = box("stbl",
                box("stsd", new Bytes().i32(0).i32(1).raw(avc1).array()),
                box("stts", new Bytes().i32(0).i32(1).i32(1).i32(1000).array()),
                box("stsc", new Bytes().i32(0).i32(1).i32(1).i32(1).i32(1).array()),
                box("stsz", new Bytes().i32(0).i32(0).i32(1).i32(sample.length).array()),
                box("stco", new Bytes().i32(0).i32(1).i32(ftyp.length + 8).array()));
        byte[] minf = box("minf",
                box("vmhd", new Bytes().i32(1).zeros(8).array()),
                box("dinf", box("dref", new Bytes().i32(0).i32(1).raw(box("url ", new Bytes().i32(1).array())).array())),
                stbl);
        byte[] moov = box("moov", box("mvhd", mvhd.array()),
                box("trak", box("tkhd", tkhd.array()), box("mdia", mdhd, hdlr, minf)));
        return new Bytes().raw(ftyp).raw(mdat).raw(moov).array();
    }

    private static int clamp(int v) {
        return Math.max(16, Math.min(235, v));
    }

    private static byte[] ascii(String s) {
        return s.getBytes(StandardCharsets.US_ASCII);
    }

    private static byte[] box(String type, byte[]... parts) {
        Bytes body = new Bytes();
        for (byte[] p : parts) body.raw(p);
        byte[] b = body.array();
        return new Bytes().i32(8 + b.length).raw(ascii(type)).raw(b).array();
    }

    /** A NAL unit: header byte and the payload with emulation-prevention bytes inserted. */
    private static byte[] nal(int header, byte[] rbsp) {
        Bytes out = new Bytes().u8(header);
        int zeros = 0;
        for (byte b : rbsp) {
            if (zeros >= 2 && (b & 0xFF) <= 3) {
                out.u8(3);
                zeros = 0;
            }
            out.u8(b & 0xFF);
            zeros = b == 0 ? zeros + 1 : 0;
        }
        return out.array();
    }

    private static final class Bytes {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();

        Bytes u8(int v) {
            out.write(v);
            return this;
        }

        Bytes u16(int v) {
            return u8(v >>> 8).u8(v & 0xFF);
        }

        Bytes i32(int v) {
            return u16(v >>> 16).u16(v & 0xFFFF);
        }

        Bytes zeros(int n) {
            return raw(new byte[n]);
        }

        Bytes raw(byte[] b) {
            out.writeBytes(b);
            return this;
        }

        byte[] array() {
            return out.toByteArray();
        }
    }

    /** An H.264 RBSP bit writer: fixed-width fields and Exp-Golomb codes. */
    private static final class Bits {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();
        private int current, count;

        Bits u(int n, int v) {
            for (int i = n - 1; i >= 0; i--) {
                current = (current << 1) | ((v >>> i) & 1);
                if (++count == 8) {
                    out.write(current);
                    current = 0;
                    count = 0;
                }
            }
            return this;
        }

        Bits ue(int v) {
            int len = 32 - Integer.numberOfLeadingZeros(v + 1);
            return u(len - 1, 0).u(len, v + 1);
        }

        Bits se(int v) {
            return ue(v <= 0 ? -2 * v : 2 * v - 1);
        }

        Bits align() {
            while (count != 0) u(1, 0);
            return this;
        }

        Bits trailing() {
            return u(1, 1).align();
        }

        byte[] bytes() {
            return out.toByteArray();
        }
    }
}
