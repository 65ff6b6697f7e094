package com.garlario.flash.obfuscated;

import android.content.Context;

/** A carrier UID request: the context to run it in and who gets the answer (may be null). */
public final class RequestHolder {
    public Context context;
    public ResultCallback callback;
}
