package com.garlario.flash.network.base;

/**
 * An envelope that is not a success (code != 200 or empty data), delivered to Retrofit's onFailure.
 * code and message are plain fields so that JsonParseUtil can read them back from the throwable
 * (callers treat code 200 with "操作成功" and no data as success).
 */
public class FDHttpException extends RuntimeException {
    public final int code;
    public final String message;
    public final Object data;

    public FDHttpException(int code, String message) {
        this(code, message, null);
    }

    public FDHttpException(int code, String message, Object data) {
        super(message);
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
