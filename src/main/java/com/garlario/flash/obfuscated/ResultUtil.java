package com.garlario.flash.obfuscated;

import java.io.Serializable;

public abstract class ResultUtil implements Serializable {

    /**
     * Returns null for anything that is not a ResultFailure, including null.
     */
    public static final Throwable exceptionOrNull(Object result) {
        if (result instanceof ResultFailure) {
            return ((ResultFailure) result).exception;
        }
        return null;
    }
}
