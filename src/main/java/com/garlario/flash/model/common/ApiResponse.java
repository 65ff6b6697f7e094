package com.garlario.flash.model.common;

/**
 * The server's {code, message, data} envelope; code 200 means success.
 */
public class ApiResponse<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccessful() {
        return code == 200;
    }
}
