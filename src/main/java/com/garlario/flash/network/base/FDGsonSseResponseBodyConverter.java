/*
 * Turns a server-sent-event response into a Flowable: on subscription it reads the body line by
 * line, emits the text after each "data:" prefix and completes at the end of the stream. A read
 * failure becomes an FDHttpException with code -9999, and the body is closed either way.
 */
package com.garlario.flash.network.base;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;

import java.io.BufferedReader;
import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class FDGsonSseResponseBodyConverter<T> implements Converter<ResponseBody, Flowable<T>> {

    private final static String TAG = "FDGsonSseResponseBodyConverter";
    private final TypeAdapter<T> adapter;
    private static final int STATUS_CODE_SUCCESS = 200;
    private static final int STATUS_CODE_FAILED = -9999;

    private final Gson gson;

    public FDGsonSseResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    /**
     * The only call passes a null response, so the result is the -9999 exception.
     */
    private FDHttpException createFDHttpException(HttpResponse response, Exception e) {
        Object data = null;
        if (null != response) {
            data = response.getData();
        }
        if (null == data || TextUtils.isEmpty(data.toString())) {
            if (null != response) {
                return new FDHttpException(response.getCode(), response.getMessage());
            } else {
                return new FDHttpException(STATUS_CODE_FAILED, "Data error, please check your network or try again later.");
            }
        } else {
            return new FDHttpException(response.getCode(), response.getMessage(), data);
        }

    }

    @Override
    public @NonNull Flowable<T> convert(@NonNull ResponseBody responseBody) {
        return Flowable.create((FlowableEmitter<T> emitter) -> {
            // Bytes decode with the charset the response declares, UTF-8 when it declares none.
            try (BufferedReader reader = new BufferedReader(responseBody.charStream())) {
                String line;
                // readLine blocks until the server sends a full line or closes the stream.
                while ((line = reader.readLine()) != null) {
                    // Other event fields, comments and the blank lines between events are skipped,
                    // and each data line is emitted on its own, even within one event.
                    if (line.startsWith("data:")) {
                        // For "data: {"t":1}", substring(5) leaves " {"t":1}" and trim strips the
                        // space.
                        String json = line.substring(5).trim(); // 去掉前缀
                        if (!json.isEmpty()) {
                            // The text is emitted unparsed through an unchecked cast, so each
                            // element is a String whatever T is.
                            emitter.onNext((T) json);
                        }
                    }
                }
                emitter.onComplete();
            } catch (IOException e) {
                emitter.onError(createFDHttpException(null, e));
            } finally {
                responseBody.close();
            }
        }, BackpressureStrategy.BUFFER);
    }
}
