package com.garlario.flash.error;

/** An error to show the user: its kind and its message. */
public class ApiError {
    public final ErrorType type;
    public final String message;

    public ApiError(ErrorType type, String message) {
        this.type = type;
        this.message = message;
    }

    public ErrorType getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
