/*
 * Holds a binder set from outside and returns it unchanged from asBinder.
 */
package com.garlario.flash.obfuscated;

import android.os.IBinder;

public final class OaidServiceProxy implements RemoteInterface2 {
    public IBinder binder;

    @Override
    public final IBinder asBinder() {
        return binder;
    }
}
