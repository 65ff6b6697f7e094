package com.garlario.flash.network.base.interceptor;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.garlario.flash.model.error.ErrorResponse;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

/**
 * Error interceptor for FlashDream.
 *
 * <p>For unsuccessful responses, parses the body as an {@link ErrorResponse}
 * and adds its message and code as response headers so that calling code
 * can extract them without parsing the body.
 */
public class ErrorInterceptor implements Interceptor {

    private static final String TAG = "ErrorInterceptor";
    private final Gson gson = new Gson();

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);

        if (!response.isSuccessful()) {
            return handleErrorResponse(response);
        }

        return response;
    }

    private Response handleErrorResponse(Response response) {
        ResponseBody originalBody = response.body();
        if (originalBody == null) {
            return response;
        }

        try {
            BufferedSource source = originalBody.source();
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();
            String bodyString = buffer.clone().readString(StandardCharsets.UTF_8);

            ErrorResponse errorResponse = null;
            try {
                errorResponse = gson.fromJson(bodyString, ErrorResponse.class);
            } catch (Exception parseException) {
            }

            ResponseBody newBody = ResponseBody.create(
                    originalBody.contentType(),
                    bodyString
            );
            Response.Builder newResponseBuilder = response.newBuilder()
                    .body(newBody);

            if (errorResponse != null && errorResponse.getMessage() != null) {
                newResponseBuilder.addHeader("X-Error-Message", errorResponse.getMessage());
                if (errorResponse.getCode() != 0) {
                    newResponseBuilder.addHeader("X-Error-Code", String.valueOf(errorResponse.getCode()));
                }
            }

            return newResponseBuilder.build();

        } catch (Exception e) {
            return response;
        }
    }
}
