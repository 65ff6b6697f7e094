package com.garlario.flash.model.error;

/** An error body {message, code}, as ErrorInterceptor reads it. */
public class ErrorResponse {
    private String message;
    private int code;

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }
}
