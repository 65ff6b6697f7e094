/*
 * Abstract Binder base that also implements BinderInterface and exposes a constant code of zero to
 * subclasses.
 */
package com.garlario.flash.obfuscated;

import android.os.Binder;

public abstract class BinderStub2 extends Binder implements BinderInterface {
    public static final int defaultCode;

    static {
        defaultCode = 0;
    }
}
