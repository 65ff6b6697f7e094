package com.garlario.flash.obfuscated;

import android.os.IBinder;

/** The vendor OpenID service as seen from the app: its binder, which TaskWrapper calls. */
public final class OpenIdProxy implements RemoteServiceInterface {
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
