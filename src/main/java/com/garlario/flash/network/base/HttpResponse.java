package com.garlario.flash.network.base;

/**
 * The server's reply envelope {code, message, data}. FDGsonResponseBodyConverter reads it first and
 * hands on only data; ProcessingInterceptor caches data per request path.
 */
public class HttpResponse {
    private int code;
    private String message;
    private Object data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }
}
