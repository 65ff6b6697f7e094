/*
 * Stand-in for the app's native library "native-lib" (libnative-lib.so), which the sources load in
 * security/SecureNative but do not contain. It implements SecureNative's five native methods with
 * the scheme below, which the server stand-in implements the same way. Written from the callers;
 * SHA-256 and HMAC-SHA256 are implemented here (no OpenSSL). Built by the pom for the machine it
 * runs on into target/native/libnative-lib.so.
 *
 * Scheme (all strings are UTF-8; hex is lowercase; Base64 is the standard alphabet with '='
 * padding and no line breaks):
 *   key         = SHA-256(context.getPackageName())                                   32 bytes
 *   encrypt     = "1.0.0_" + Base64(nonce || ciphertext || tag)
 *                   nonce      = 16 random bytes from /dev/urandom
 *                   ciphertext = data XOR keystream (same length as data)
 *                   keystream  = block 0 || block 1 || ..., block i (32 bytes) =
 *                                SHA-256(key || nonce || i as 4-byte big-endian)
 *                   tag        = HMAC-SHA256(key, nonce || ciphertext)                 32 bytes
 *   decrypt     = drop a leading "1.0.0_" if present, Base64-decode, check the tag; any failure
 *                 (bad Base64, fewer than 48 bytes, wrong tag) gives "", else the plaintext
 *   signature   = hex(HMAC-SHA256(key, data))
 *   fingerprint = hex(SHA-256(appSignature + "|" + androidId + "|" + deviceId + "|" + oaid + "|"
 *                 + gsfId)), a null string counting as ""
 *   emulator    = true when one of android.os.Build's FINGERPRINT, MODEL, MANUFACTURER, BRAND,
 *                 DEVICE, PRODUCT, HARDWARE contains (ignoring case) one of the marks in MARKS
 *                 below, or FINGERPRINT starts with "unknown"; else false
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>

/* ---- SHA-256 (FIPS 180-4) ---- */

typedef struct { uint32_t h[8]; uint64_t len; uint8_t buf[64]; size_t n; } sha256_ctx;

static const uint32_t K[64] = {
    0x428a2f98, 0x71374491, 0xb5c0fbcf, 0xe9b5dba5, 0x3956c25b, 0x59f111f1, 0x923f82a4, 0xab1c5ed5,
    0xd807aa98, 0x12835b01, 0x243185be, 0x550c7dc3, 0x72be5d74, 0x80deb1fe, 0x9bdc06a7, 0xc19bf174,
    0xe49b69c1, 0xefbe4786, 0x0fc19dc6, 0x240ca1cc, 0x2de92c6f, 0x4a7484aa, 0x5cb0a9dc, 0x76f988da,
    0x983e5152, 0xa831c66d, 0xb00327c8, 0xbf597fc7, 0xc6e00bf3, 0xd5a79147, 0x06ca6351, 0x14292967,
    0x27b70a85, 0x2e1b2138, 0x4d2c6dfc, 0x53380d13, 0x650a7354, 0x766a0abb, 0x81c2c92e, 0x92722c85,
    0xa2bfe8a1, 0xa81a664b, 0xc24b8b70, 0xc76c51a3, 0xd192e819, 0xd6990624, 0xf40e3585, 0x106aa070,
    0x19a4c116, 0x1e376c08, 0x2748774c, 0x34b0bcb5, 0x391c0cb3, 0x4ed8aa4a, 0x5b9cca4f, 0x682e6ff3,
    0x748f82ee, 0x78a5636f, 0x84c87814, 0x8cc70208, 0x90befffa, 0xa4506ceb, 0xbef9a3f7, 0xc67178f2};

#define ROR(x, n) (((x) >> (n)) | ((x) << (32 - (n))))

static void sha256_block(sha256_ctx *c, const uint8_t *p) {
    uint32_t w[64], a, b, d, e, f, g, h, cc, t1, t2;
    int i;
    for (i = 0; i < 16; i++)
        w[i] = (uint32_t)p[4 * i] << 24 | (uint32_t)p[4 * i + 1] << 16 | (uint32_t)p[4 * i + 2] << 8 | p[4 * i + 3];
    for (i = 16; i < 64; i++) {
        uint32_t s0 = ROR(w[i - 15], 7) ^ ROR(w[i - 15], 18) ^ (w[i - 15] >> 3);
        uint32_t s1 = ROR(w[i - 2], 17) ^ ROR(w[i - 2], 19) ^ (w[i - 2] >> 10);
        w[i] = w[i - 16] + s0 + w[i - 7] + s1;
    }
    a = c->h[0]; b = c->h[1]; cc = c->h[2]; d = c->h[3]; e = c->h[4]; f = c->h[5]; g = c->h[6]; h = c->h[7];
    for (i = 0; i < 64; i++) {
        t1 = h + (ROR(e, 6) ^ ROR(e, 11) ^ ROR(e, 25)) + ((e & f) ^ (~e & g)) + K[i] + w[i];
        t2 = (ROR(a, 2) ^ ROR(a, 13) ^ ROR(a, 22)) + ((a & b) ^ (a & cc) ^ (b & cc));
        h = g; g = f; f = e; e = d + t1; d = cc; cc = b; b = a; a = t1 + t2;
    }
    c->h[0] += a; c->h[1] += b; c->h[2] += cc; c->h[3] += d; c->h[4] += e; c->h[5] += f; c->h[6] += g; c->h[7] += h;
}

static void sha256_init(sha256_ctx *c) {
    static const uint32_t iv[8] = {0x6a09e667, 0xbb67ae85, 0x3c6ef372, 0xa54ff53a,
                                   0x510e527f, 0x9b05688c, 0x1f83d9ab, 0x5be0cd19};
    memcpy(c->h, iv, sizeof iv);
    c->len = 0;
    c->n = 0;
}

static void sha256_update(sha256_ctx *c, const uint8_t *p, size_t len) {
    c->len += len;
    while (len > 0) {
        size_t k = 64 - c->n < len ? 64 - c->n : len;
        memcpy(c->buf + c->n, p, k);
        c->n += k; p += k; len -= k;
        if (c->n == 64) { sha256_block(c, c->buf); c->n = 0; }
    }
}

static void sha256_final(sha256_ctx *c, uint8_t out[32]) {
    uint64_t bits = c->len * 8;
    uint8_t pad = 0x80, zero = 0, lenbe[8];
    int i;
    sha256_update(c, &pad, 1);
    while (c->n != 56) sha256_update(c, &zero, 1);
    for (i = 0; i < 8; i++) lenbe[i] = (uint8_t)(bits >> (56 - 8 * i));
    sha256_update(c, lenbe, 8);
    for (i = 0; i < 32; i++) out[i] = (uint8_t)(c->h[i / 4] >> (24 - 8 * (i % 4)));
}

static void sha256(const uint8_t *p, size_t len, uint8_t out[32]) {
    sha256_ctx c;
    sha256_init(&c);
    sha256_update(&c, p, len);
    sha256_final(&c, out);
}

/* HMAC-SHA256 (RFC 2104) of p; the key here is always 32 bytes. */
static void hmac_sha256(const uint8_t key[32], const uint8_t *p, size_t n, uint8_t out[32]) {
    uint8_t ipad[64], opad[64], inner[32];
    sha256_ctx c;
    int i;
    memset(ipad, 0x36, 64);
    memset(opad, 0x5c, 64);
    for (i = 0; i < 32; i++) { ipad[i] ^= key[i]; opad[i] ^= key[i]; }
    sha256_init(&c);
    sha256_update(&c, ipad, 64);
    sha256_update(&c, p, n);
    sha256_final(&c, inner);
    sha256_init(&c);
    sha256_update(&c, opad, 64);
    sha256_update(&c, inner, 32);
    sha256_final(&c, out);
}

/* XORs buf with the keystream of (key, nonce). */
static void apply_keystream(const uint8_t key[32], const uint8_t nonce[16], uint8_t *buf, size_t len) {
    uint8_t in[52], block[32];
    size_t off, j;
    uint32_t i = 0;
    memcpy(in, key, 32);
    memcpy(in + 32, nonce, 16);
    for (off = 0; off < len; off += 32, i++) {
        in[48] = (uint8_t)(i >> 24); in[49] = (uint8_t)(i >> 16); in[50] = (uint8_t)(i >> 8); in[51] = (uint8_t)i;
        sha256(in, sizeof in, block);
        for (j = 0; j < 32 && off + j < len; j++) buf[off + j] ^= block[j];
    }
}

/* ---- Base64 and hex ---- */

static const char B64[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

static char *base64_encode(const uint8_t *p, size_t len) {
    char *out = malloc((len + 2) / 3 * 4 + 1), *o = out;
    size_t i;
    if (!out) return NULL;
    for (i = 0; i + 2 < len; i += 3) {
        uint32_t v = (uint32_t)p[i] << 16 | (uint32_t)p[i + 1] << 8 | p[i + 2];
        *o++ = B64[v >> 18]; *o++ = B64[(v >> 12) & 63]; *o++ = B64[(v >> 6) & 63]; *o++ = B64[v & 63];
    }
    if (i < len) {
        uint32_t v = (uint32_t)p[i] << 16 | (i + 1 < len ? (uint32_t)p[i + 1] << 8 : 0);
        *o++ = B64[v >> 18]; *o++ = B64[(v >> 12) & 63];
        *o++ = i + 1 < len ? B64[(v >> 6) & 63] : '=';
        *o++ = '=';
    }
    *o = 0;
    return out;
}

/* Decodes padded Base64 into out (room for len / 4 * 3 bytes); returns the length or -1. */
static long base64_decode(const char *s, size_t len, uint8_t *out) {
    size_t i, n = 0;
    int j;
    if (len % 4 != 0) return -1;
    for (i = 0; i < len; i += 4) {
        uint32_t v = 0;
        int pad = 0;
        for (j = 0; j < 4; j++) {
            char ch = s[i + j];
            const char *q = ch ? strchr(B64, ch) : NULL;
            if (ch == '=' && i + 4 == len && j >= 2 && (j == 3 || s[i + 3] == '=')) { pad++; v <<= 6; continue; }
            if (!q || pad) return -1;
            v = v << 6 | (uint32_t)(q - B64);
        }
        out[n++] = (uint8_t)(v >> 16);
        if (pad < 2) out[n++] = (uint8_t)(v >> 8);
        if (pad < 1) out[n++] = (uint8_t)v;
    }
    return (long)n;
}

static void to_hex(const uint8_t *p, size_t len, char *out) {
    static const char H[] = "0123456789abcdef";
    size_t i;
    for (i = 0; i < len; i++) { out[2 * i] = H[p[i] >> 4]; out[2 * i + 1] = H[p[i] & 15]; }
    out[2 * len] = 0;
}

/* ---- JNI helpers: real UTF-8 through String.getBytes / new String (not modified UTF-8) ---- */

/* Returns the UTF-8 bytes of s (malloc'ed, *len set; a null string gives ""), NULL on an exception. */
static uint8_t *utf8_bytes(JNIEnv *env, jstring s, size_t *len) {
    jclass cls;
    jmethodID mid;
    jstring charset;
    jbyteArray arr;
    uint8_t *out;
    *len = 0;
    if (!s) return calloc(1, 1);
    cls = (*env)->GetObjectClass(env, s);
    mid = (*env)->GetMethodID(env, cls, "getBytes", "(Ljava/lang/String;)[B");
    charset = (*env)->NewStringUTF(env, "UTF-8");
    arr = (jbyteArray)(*env)->CallObjectMethod(env, s, mid, charset);
    if ((*env)->ExceptionCheck(env)) return NULL;
    *len = (size_t)(*env)->GetArrayLength(env, arr);
    out = malloc(*len + 1);
    if (out) {
        (*env)->GetByteArrayRegion(env, arr, 0, (jsize)*len, (jbyte *)out);
        out[*len] = 0;
    }
    (*env)->DeleteLocalRef(env, arr);
    (*env)->DeleteLocalRef(env, charset);
    (*env)->DeleteLocalRef(env, cls);
    return out;
}

static jstring utf8_string(JNIEnv *env, const uint8_t *p, size_t len) {
    jclass cls = (*env)->FindClass(env, "java/lang/String");
    jmethodID mid = (*env)->GetMethodID(env, cls, "<init>", "([BLjava/lang/String;)V");
    jbyteArray arr = (*env)->NewByteArray(env, (jsize)len);
    if (!arr) return NULL;
    (*env)->SetByteArrayRegion(env, arr, 0, (jsize)len, (const jbyte *)p);
    return (jstring)(*env)->NewObject(env, cls, mid, arr, (*env)->NewStringUTF(env, "UTF-8"));
}

/* key = SHA-256 of the package name; returns 0, or -1 with a Java exception pending. */
static int derive_key(JNIEnv *env, jobject ctx, uint8_t key[32]) {
    jclass cls;
    jmethodID mid;
    jstring name;
    uint8_t *bytes;
    size_t len;
    if (!ctx) {
        (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/NullPointerException"), "context");
        return -1;
    }
    cls = (*env)->GetObjectClass(env, ctx);
    mid = (*env)->GetMethodID(env, cls, "getPackageName", "()Ljava/lang/String;");
    if (!mid) return -1;
    name = (jstring)(*env)->CallObjectMethod(env, ctx, mid);
    if ((*env)->ExceptionCheck(env)) return -1;
    bytes = utf8_bytes(env, name, &len);
    if (!bytes) return -1;
    sha256(bytes, len, key);
    free(bytes);
    return 0;
}

#define PREFIX "1.0.0_"

JNIEXPORT jstring JNICALL
Java_com_garlario_flash_security_SecureNative_nativeEncryptData(JNIEnv *env, jobject self, jstring data, jobject ctx) {
    uint8_t key[32], *plain, *buf;
    size_t len;
    char *b64, *out;
    FILE *f;
    jstring res = NULL;
    if (derive_key(env, ctx, key) < 0) return NULL;
    if (!(plain = utf8_bytes(env, data, &len))) return NULL;
    buf = malloc(16 + len + 32);
    f = fopen("/dev/urandom", "rb");
    if (!buf || !f || fread(buf, 1, 16, f) != 16) {
        if (f) fclose(f);
        free(buf);
        free(plain);
        (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/IllegalStateException"), "no random bytes");
        return NULL;
    }
    fclose(f);
    memcpy(buf + 16, plain, len);
    apply_keystream(key, buf, buf + 16, len);
    hmac_sha256(key, buf, 16 + len, buf + 16 + len);
    b64 = base64_encode(buf, 16 + len + 32);
    out = b64 ? malloc(strlen(PREFIX) + strlen(b64) + 1) : NULL;
    if (out) {
        strcpy(out, PREFIX);
        strcat(out, b64);
        res = (*env)->NewStringUTF(env, out);
    }
    free(out);
    free(b64);
    free(buf);
    free(plain);
    return res;
}

JNIEXPORT jstring JNICALL
Java_com_garlario_flash_security_SecureNative_nativeDecryptData(JNIEnv *env, jobject self, jstring s, jobject ctx) {
    uint8_t key[32], tag[32], *in, *raw;
    size_t len, off = 0, ctlen;
    long n;
    unsigned diff = 0;
    int i;
    jstring res;
    if (derive_key(env, ctx, key) < 0) return NULL;
    if (!(in = utf8_bytes(env, s, &len))) return NULL;
    if (len >= strlen(PREFIX) && memcmp(in, PREFIX, strlen(PREFIX)) == 0) off = strlen(PREFIX);
    raw = malloc((len - off) / 4 * 3 + 1);
    n = raw ? base64_decode((const char *)in + off, len - off, raw) : -1;
    free(in);
    if (n < 48) {
        free(raw);
        return (*env)->NewStringUTF(env, "");
    }
    ctlen = (size_t)n - 48;
    hmac_sha256(key, raw, 16 + ctlen, tag);
    for (i = 0; i < 32; i++) diff |= tag[i] ^ raw[16 + ctlen + i];
    if (diff) {
        free(raw);
        return (*env)->NewStringUTF(env, "");
    }
    apply_keystream(key, raw, raw + 16, ctlen);
    res = utf8_string(env, raw + 16, ctlen);
    free(raw);
    return res;
}

JNIEXPORT jstring JNICALL
Java_com_garlario_flash_security_SecureNative_nativeGenerateSignature(JNIEnv *env, jobject self, jstring data, jobject ctx) {
    uint8_t key[32], mac[32], *p;
    size_t len;
    char hex[65];
    if (derive_key(env, ctx, key) < 0) return NULL;
    if (!(p = utf8_bytes(env, data, &len))) return NULL;
    hmac_sha256(key, p, len, mac);
    free(p);
    to_hex(mac, 32, hex);
    return (*env)->NewStringUTF(env, hex);
}

JNIEXPORT jstring JNICALL
Java_com_garlario_flash_security_SecureNative_nativeGetDeviceFingerprint(JNIEnv *env, jobject self, jstring appSignature,
        jobject ctx, jstring androidId, jstring deviceId, jstring oaid, jstring gsfId) {
    jstring parts[5];
    sha256_ctx c;
    uint8_t digest[32], *p;
    size_t len;
    char hex[65];
    int i;
    parts[0] = appSignature; parts[1] = androidId; parts[2] = deviceId; parts[3] = oaid; parts[4] = gsfId;
    sha256_init(&c);
    for (i = 0; i < 5; i++) {
        if (i > 0) sha256_update(&c, (const uint8_t *)"|", 1);
        if (!(p = utf8_bytes(env, parts[i], &len))) return NULL;
        sha256_update(&c, p, len);
        free(p);
    }
    sha256_final(&c, digest);
    to_hex(digest, 32, hex);
    return (*env)->NewStringUTF(env, hex);
}

static const char *const MARKS[] = {"generic", "emulator", "android sdk built for", "google_sdk",
                                    "goldfish", "ranchu", "sdk_gphone", "genymotion", "vbox", "robolectric"};

/* Case-insensitive substring test (the Build values are ASCII). */
static int contains_ci(const char *s, const char *mark) {
    size_t n = strlen(mark);
    for (; *s; s++)
        if (strncasecmp(s, mark, n) == 0) return 1;
    return 0;
}

JNIEXPORT jboolean JNICALL
Java_com_garlario_flash_security_SecureNative_nativeIsRunningOnEmulator(JNIEnv *env, jobject self, jobject ctx) {
    static const char *const FIELDS[] = {"FINGERPRINT", "MODEL", "MANUFACTURER", "BRAND", "DEVICE", "PRODUCT", "HARDWARE"};
    jclass build = (*env)->FindClass(env, "android/os/Build");
    size_t i, m;
    int hit = 0;
    if (!build) return JNI_FALSE; /* the Java exception is pending */
    for (i = 0; i < sizeof FIELDS / sizeof *FIELDS && !hit; i++) {
        jfieldID fid = (*env)->GetStaticFieldID(env, build, FIELDS[i], "Ljava/lang/String;");
        jstring v;
        const char *s;
        if (!fid) return JNI_FALSE;
        v = (jstring)(*env)->GetStaticObjectField(env, build, fid);
        if (!v) continue;
        s = (*env)->GetStringUTFChars(env, v, NULL);
        if (!s) return JNI_FALSE;
        if (i == 0 && strncasecmp(s, "unknown", 7) == 0) hit = 1;
        for (m = 0; m < sizeof MARKS / sizeof *MARKS && !hit; m++)
            if (contains_ci(s, MARKS[m])) hit = 1;
        (*env)->ReleaseStringUTFChars(env, v, s);
        (*env)->DeleteLocalRef(env, v);
    }
    return hit ? JNI_TRUE : JNI_FALSE;
}
