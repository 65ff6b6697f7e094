package com.garlario.flash.network.base.interceptor;

import com.garlario.flash.security.SecureNative;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * SecureNative-based encryption interceptor for FlashDream.
 *
 * <p>Encrypts request bodies and decrypts responses marked with the
 * {@code X-Encrypted} header, using the NDK-based {@link SecureNative}.
 *
 * <p>When {@code encryptRequests} and {@code decryptResponses} are both
 * {@code false}, this interceptor is a pure pass-through.
 */
public class SecureInterceptor implements Interceptor {

    private static final String TAG = "SecureInterceptor";
    private static final okhttp3.MediaType JSON =
            okhttp3.MediaType.parse("application/json; charset=utf-8");

    private final SecureNative secureNative;
    private final boolean encryptRequests;
    private final boolean decryptResponses;

    /**
     * Create a SecureInterceptor.
     *
     * @param secureNative       The SecureNative instance (NDK encryption)
     * @param encryptRequests    Whether to encrypt request bodies (false = pass-through)
     * @param decryptResponses   Whether to decrypt response bodies (false = pass-through)
     */
    public SecureInterceptor(SecureNative secureNative,
                              boolean encryptRequests,
                              boolean decryptResponses) {
        this.secureNative = secureNative;
        this.encryptRequests = encryptRequests;
        this.decryptResponses = decryptResponses;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();

        if (!encryptRequests) {
            Response response = chain.proceed(originalRequest);
            return handleResponse(response);
        }

        // Encrypt request body
        try {
            String bodyString = bodyToString(originalRequest.body());
            if (bodyString.isEmpty()) {
                // No body to encrypt — pass through
                Response response = chain.proceed(originalRequest);
                return handleResponse(response);
            }

            String encryptedData = secureNative.encrypt(bodyString);
            if (encryptedData.isEmpty()) {
                // Encryption failed — fall back to plaintext
                Response response = chain.proceed(originalRequest);
                return handleResponse(response);
            }

            okhttp3.RequestBody encryptedBody =
                    okhttp3.RequestBody.create(encryptedData, JSON);

            String path = originalRequest.url().toString();
            String reqUrl = path;
            String reqMethod = originalRequest.method();
            boolean isV1Ver = encryptedData.contains("1.0.0_");

            Request encryptedRequest = originalRequest.newBuilder()
                    .method(originalRequest.method(), encryptedBody)
                    .header("X-Encrypted", "true")
                    .build();

            Response response = chain.proceed(encryptedRequest);

            // Decrypt response
            return handleResponse(response);

        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            // Encryption/decryption failure: fall back to plaintext
            Response response = chain.proceed(originalRequest);
            return handleResponse(response);
        }
    }

    /**
     * Read the request body as a string (best-effort).
     */
    private String bodyToString(okhttp3.RequestBody body) {
        if (body == null) return "";
        try {
            okio.Buffer buffer = new okio.Buffer();
            body.writeTo(buffer);
            return buffer.readString(StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * Decrypts the response body (if encrypted) and returns a new Response.
     */
    private Response handleResponse(Response response) {
        if (!decryptResponses) {
            return response;
        }

        String bodyString = null;
        try {
            ResponseBody responseBody = response.body();
            if (responseBody == null) return response;

            MediaType contentType = responseBody.contentType();
            byte[] bytes = responseBody.bytes();
            bodyString = new String(bytes, contentType != null ? contentType.charset(StandardCharsets.UTF_8) : StandardCharsets.UTF_8);

            // Check if response is encrypted by X-Encrypted header
            String encrypted = response.header("X-Encrypted");
            if (encrypted != null) {
                String decrypted = secureNative.decrypt(bodyString);
                if (!decrypted.isEmpty()) {
                    ResponseBody decryptedBody = ResponseBody.create(
                            decrypted, responseBody.contentType());
                    return response.newBuilder()
                            .body(decryptedBody)
                            .removeHeader("X-Encrypted")
                            .build();
                }
            }

            // Not encrypted or decryption failed — return original content
            ResponseBody newBody = ResponseBody.create(contentType, bytes);
            return response.newBuilder()
                    .body(newBody)
                    .build();

        } catch (Exception e) {
            if (bodyString != null) {
                return response.newBuilder()
                        .body(ResponseBody.create(bodyString, response.body().contentType()))
                        .build();
            }
            return response;
        }
    }
}
