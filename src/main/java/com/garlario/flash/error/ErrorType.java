package com.garlario.flash.error;

/** Kinds of error an ApiError carries. */
public enum ErrorType {
    NETWORK_NO_CONNECTION
}
