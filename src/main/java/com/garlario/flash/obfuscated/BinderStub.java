/*
 * Abstract Binder base that also implements RemoteInterface2 and exposes a fixed transaction code
 * of 0.
 */
package com.garlario.flash.obfuscated;

import android.os.Binder;

public abstract class BinderStub extends Binder implements RemoteInterface2 {
    public static final int TRANSACTION_CODE;

    static {
        TRANSACTION_CODE = 0;
    }
}
