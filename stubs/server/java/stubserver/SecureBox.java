/*
 * Stand-in server of the app's API (stubs/server): the server side of the app's body encryption and
 * signatures, the same scheme as the native stand-in that the app's SecureNative calls.
 * key = SHA-256(UTF-8 "com.garlario.flash"); ciphertext = "1.0.0_" + Base64(nonce[16] || data XOR
 * keystream || tag[32]); keystream block i = SHA-256(key || nonce || i as 4-byte big-endian);
 * tag = HMAC-SHA256(key, nonce || ciphertext). Signature = lowercase hex HMAC-SHA256(key, data).
 */
package stubserver;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.HexFormat;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class SecureBox {
    public static final String PREFIX = "1.0.0_";
    private static final byte[] KEY = sha256("com.garlario.flash".getBytes(StandardCharsets.UTF_8));
    private static final SecureRandom RANDOM = new SecureRandom();

    private SecureBox() {
    }

    public static String encrypt(String data) {
        byte[] nonce = new byte[16];
        RANDOM.nextBytes(nonce);
        byte[] body = xor(data.getBytes(StandardCharsets.UTF_8), nonce);
        byte[] sealed = concat(nonce, body);
        return PREFIX + Base64.getEncoder().encodeToString(concat(sealed, hmac(sealed)));
    }

    /** Returns the plaintext, or null when the text is not this format or its tag does not match. */
    public static String decrypt(String text) {
        if (text == null || !text.startsWith(PREFIX)) return null;
        byte[] all;
        try {
            all = Base64.getDecoder().decode(text.substring(PREFIX.length()).trim());
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (all.length < 48) return null;
        byte[] nonce = Arrays.copyOfRange(all, 0, 16);
        byte[] body = Arrays.copyOfRange(all, 16, all.length - 32);
        byte[] tag = Arrays.copyOfRange(all, all.length - 32, all.length);
        if (!MessageDigest.isEqual(tag, hmac(concat(nonce, body)))) return null;
        return new String(xor(body, nonce), StandardCharsets.UTF_8);
    }

    public static String sign(String data) {
        return HexFormat.of().formatHex(hmac(data.getBytes(StandardCharsets.UTF_8)));
    }

    private static byte[] xor(byte[] in, byte[] nonce) {
        byte[] out = new byte[in.length];
        byte[] keyNonce = concat(KEY, nonce);
        byte[] block = null;
        for (int i = 0; i < in.length; i++) {
            if (i % 32 == 0) {
                block = sha256(concat(keyNonce, ByteBuffer.allocate(4).putInt(i / 32).array()));
            }
            out[i] = (byte) (in[i] ^ block[i % 32]);
        }
        return out;
    }

    private static byte[] hmac(byte[] data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(KEY, "HmacSHA256"));
            return mac.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }
}
