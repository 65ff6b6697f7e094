/*
 * Abstract Binder base for ServiceInterface implementations, with a TRANSACTION_CODE constant set
 * to 0.
 */
package com.garlario.flash.obfuscated;

import android.os.Binder;

public abstract class BinderStubBase2 extends Binder implements ServiceInterface {
    public static final int TRANSACTION_CODE;

    static {
        TRANSACTION_CODE = 0;
    }
}
