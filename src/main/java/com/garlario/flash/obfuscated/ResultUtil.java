package com.garlario.flash.obfuscated;

import java.io.Serializable;
import kotlin.Result;

public abstract class ResultUtil implements Serializable {

    /**
     * Returns null for anything that is not a Result.Failure, including null.
     */
    public static final Throwable exceptionOrNull(Object result) {
        if (result instanceof Result.Failure) {
            return ((Result.Failure) result).exception;
        }
        return null;
    }
}
