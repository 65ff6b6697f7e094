package com.garlario.flash.network.base;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import io.reactivex.rxjava3.core.Flowable;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 对FDHttpResponse的结果转换工厂
 */
public final class FDGsonConverterFactory extends Converter.Factory {
    /**
     * Create an instance using a default {@link Gson} instance for conversion. Encoding to JSON and
     * decoding from JSON (when no charset is specified by a header) will use UTF-8.
     */
    public static FDGsonConverterFactory create() {
        return create(new Gson());
    }

    /**
     * Create an instance using {@code gson} for conversion. Encoding to JSON and
     * decoding from JSON (when no charset is specified by a header) will use UTF-8.
     */
    public static FDGsonConverterFactory create(Gson gson) {
        if (gson == null) throw new NullPointerException("gson == null");
        return new FDGsonConverterFactory(gson);
    }

    private final Gson gson;

    private FDGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    /**
     * Claims every type and never returns null, so Retrofit never consults a converter factory
     * added after this one. Retrofit calls it only for 2xx bodies.
     */
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations,
                                                            Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));

        // 如果有 @Streaming 注解，并且返回类型是 Flowable，则用 SSE 解析器
        for (Annotation annotation : annotations) {
            // Both conditions are required: @Streaming on a non-Flowable type, or a Flowable
            // without it, falls through to the envelope converter. The Streaming checked is this
            // package's class, not Retrofit's.
            if (annotation instanceof Streaming
                    && type instanceof ParameterizedType
                    && ((ParameterizedType) type).getRawType() == Flowable.class) {
                return new FDGsonSseResponseBodyConverter<>(gson, adapter);
            }
        }

        // 默认走 Gson 解析
        return new FDGsonResponseBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new FDGsonRequestBodyConverter<>(gson, adapter);
    }
}
