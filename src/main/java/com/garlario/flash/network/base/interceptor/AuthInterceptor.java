package com.garlario.flash.network.base.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp interceptor that adds the Authorization header when a token is present.
 */
public class AuthInterceptor implements Interceptor {

    private static final String TAG = "AuthInterceptor";
    private static final String HEADER_AUTHORIZATION = "Authorization";
    private static final String AUTH_PREFIX = "Bearer ";

    private final TokenProvider tokenProvider;

    /**
     * Interface for obtaining the current auth token.
     * Implemented by callers that have access to auth state.
     */
    public interface TokenProvider {
        String getAuthToken();
    }

    public AuthInterceptor(TokenProvider tokenProvider) {
        this.tokenProvider = tokenProvider;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Request modified = original;

        String token = tokenProvider.getAuthToken();

        if (token != null && !token.isEmpty()) {
            modified = original.newBuilder()
                    .header(HEADER_AUTHORIZATION, token)
                    .build();
        }

        return chain.proceed(modified);
    }
}
