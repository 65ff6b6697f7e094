/*
 * Returns whatever IBinder was assigned to binder, or null until set.
 */
package com.garlario.flash.obfuscated;

import android.os.IBinder;

public final class RemoteCallbackProxy implements ServiceInterface {
    public IBinder binder;

    @Override
    public final IBinder asBinder() {
        return binder;
    }
}
