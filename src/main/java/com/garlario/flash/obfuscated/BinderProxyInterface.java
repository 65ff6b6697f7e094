/*
 * Contract for wrapping an IBinder into an object, plus a transact step that may throw
 * RemoteException.
 */
package com.garlario.flash.obfuscated;

import android.os.IBinder;
import android.os.RemoteException;

public interface BinderProxyInterface {
    Object asInterface(IBinder obj);

    Object transact(Object obj) throws RemoteException;
}
