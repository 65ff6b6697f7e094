/*
 * Returns its public binder field from asBinder, whatever was last assigned there, possibly null.
 */
package com.garlario.flash.obfuscated;

import android.os.IBinder;

public final class BinderWrapper implements BinderSource {
    public IBinder binder;

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}
