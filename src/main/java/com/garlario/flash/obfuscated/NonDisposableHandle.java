/*
 * A shared singleton handle whose dispose does nothing and which declines every child exception by
 * returning false. It serves where a handle is needed but there is nothing to release.
 */
package com.garlario.flash.obfuscated;
import kotlinx.coroutines.ChildHandle;
import kotlinx.coroutines.DisposableHandle;

public final class NonDisposableHandle implements DisposableHandle, ChildHandle {
    public static final NonDisposableHandle INSTANCE = new NonDisposableHandle();

    @Override
    public final void dispose() {
    }

    @Override
    public final boolean tryHandleException(Throwable th) {
        return false;
    }

    public final String toString() {
        return "NonDisposableHandle";
    }
}
