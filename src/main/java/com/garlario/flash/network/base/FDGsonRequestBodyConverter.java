/*
 * Serializes a request object to JSON with Gson and the TypeAdapter for its declared type,
 * producing an OkHttp RequestBody of UTF-8 bytes.
 */
package com.garlario.flash.network.base;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;

import retrofit2.Converter;

final class FDGsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    /**
     * MediaType.parse returns null for a string it cannot parse, and text/plain is then the
     * fallback.
     */
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8") == null ?
            MediaType.parse("text/plain; charset=UTF-8") : MediaType.parse("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    public FDGsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(@NonNull T value) throws IOException {
        Buffer buffer = new Buffer();
        Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
        // Closing the JsonWriter flushes the writer into the buffer, so the read must come after
        // this block or bytes may be missing.
        try (JsonWriter jsonWriter = gson.newJsonWriter(writer)) {
            adapter.write(jsonWriter, value);
        }
        // readByteArray drains the whole buffer, leaving it empty.
        return RequestBody.create(MEDIA_TYPE, buffer.readByteArray(buffer.size()));
    }
}
