/*
 * Unwraps the server's JSON envelope of code, message and data. The body is parsed once into
 * HttpResponse, then the data part is written back to JSON and read with the TypeAdapter for the
 * declared type. A code other than 200, empty data or a null result ends in an FDHttpException,
 * and the response body is closed on every path.
 */
package com.garlario.flash.network.base;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.garlario.flash.obfuscated.ToastUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * 对结果进行统一转换和处理
 */
final class FDGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final static String TAG = "FDGsonResponseBodyConverter";
    private final Gson gson;
    private final TypeAdapter<T> adapter;
    private static final int STATUS_CODE_FAILED = -9999;
    /**
     * This is compared with the code inside the JSON envelope, not with the HTTP status.
     */
    private static final int STATUS_CODE_SUCCESS = 200;

    public FDGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    /**
     * A null response gives the generic -9999 exception without looking at e.
     */
    private FDHttpException createFDHttpException(HttpResponse response, Exception e) {
        Object data = null;
        if (null != response) {
            data = response.getData();
        } else {
            return new FDHttpException(STATUS_CODE_FAILED, "Data error, please check your network or try again later.");
        }
        // A code of 500 also shows the server message as a toast before the exception is built.
        if (response.getCode() == 500) {
            ToastUtils.show(response.getMessage());
        }
        // Data whose text form is empty gives an exception without data; otherwise the data rides
        // along, so code 401 with data {"a":1} keeps that object.
        if (null == data || TextUtils.isEmpty(data.toString())) {
            return new FDHttpException(response.getCode(), response.getMessage());
        } else {
            return new FDHttpException(response.getCode(), response.getMessage(), data);
        }
    }

    @Override
    public T convert(@NonNull ResponseBody responseBody) {
        // An FDHttpException caught below is rethrown as is; otherwise the final throw builds the
        // exception from response alone, which stays null when the body parses to null.
        HttpResponse response = null;
        Exception exception = null;
        try {
            // 获取响应体的json串
            String body = responseBody.string();
            // 预解析响应体(code、message、data)
            response = gson.fromJson(body, HttpResponse.class);
            if (null != response) {
                Object data = response.getData();
                // 响应码不对，构建FDHttpException，并抛出
                if (response.getCode() != STATUS_CODE_SUCCESS) {
                    throw createFDHttpException(response, null);
                }
                // 响应码正常，但是响应体中的HttpResponse中的data为空，构建FDHttpException，并抛出
                if (null == data || TextUtils.isEmpty(data.toString())) {
                    throw createFDHttpException(response, null);
                }
                // 将 HttpResponse 中 Data的数据直接转换成泛型<T>，成功则直接返回真实需要的数据
                body = gson.toJson(data);
                MediaType contentType = responseBody.contentType();
                // contentType.charset returns the given default when the header names none, and
                // the same charset both encodes and decodes the bytes below, so the text survives
                // the round trip.
                Charset charset = (contentType != null) ? contentType.charset(StandardCharsets.UTF_8) : StandardCharsets.UTF_8;
                if (charset == null) charset = StandardCharsets.UTF_8;

                InputStream in = new ByteArrayInputStream(body.getBytes(charset));
                Reader reader = new InputStreamReader(in, charset);
                JsonReader jsonReader = gson.newJsonReader(reader);
                jsonReader.setLenient(true);
                T result = adapter.read(jsonReader);
                if (result != null) {
                    return result;
                }
                throw createFDHttpException(response, new Exception("data转换失败"));
            }
            throw createFDHttpException(null, new Exception("响应体转换失败"));
        } catch (FDHttpException | IOException e) {
            // FDHttpExceptions from the checks above are rethrown untouched, so their code and
            // message survive.
            if (e instanceof FDHttpException) {
                throw (FDHttpException) e;
            }
            // 构建FDHttpException，并抛出
            exception = e;
        } finally {
            responseBody.close();
        }
        // 抛出异常
        throw createFDHttpException(response, exception);
    }
}
