/*
 * Coroutine context element keyed by ByteStrings.HANDLER_KEY. On API levels outside 26 and 27,
 * handleException does nothing. Inside that range, it resolves the pre-handler getter through a
 * per-instance cache, invokes it, and hands the exception to the returned handler on the current
 * thread.
 */
package com.garlario.flash.obfuscated;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class PreHandlerExceptionHandler extends AbstractCoroutineContextElement implements CoroutineContextElement {
    /**
     * Starts as this, a sentinel meaning the lookup has not run yet. After the first call it holds
     * the Method or null, so a failed lookup is never retried.
     */
    private volatile Object _preHandler = this;

    public PreHandlerExceptionHandler() {
        super(ByteStrings.HANDLER_KEY);
    }

    // On API 26 and 27 the exception is also passed to the thread's uncaught exception pre-handler, looked up once by reflection
    public final void handleException(Throwable exception) throws IllegalAccessException, InvocationTargetException {
        int sdkInt = Build.VERSION.SDK_INT;

        if (26 <= sdkInt && sdkInt < 28) {
            Object cached = this._preHandler;
            Thread.UncaughtExceptionHandler uncaughtExceptionHandler = null;
            Method method;

            // Any value other than the sentinel, null included, means the lookup has already
            // finished.
            if (cached != this) {
                method = (Method) cached;
            } else {
                try {
                    method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");

                    // Only a public static method can be invoked with a null receiver below, so
                    // any other kind of method is treated as absent.
                    if (!Modifier.isPublic(method.getModifiers()) || !Modifier.isStatic(method.getModifiers())) {
                        method = null;
                    }
                } catch (Throwable ignored) {
                    method = null;
                }

                this._preHandler = method;
            }

            Object handler;

            if (method != null) {
                // An exception thrown by the invoked method reaches the caller wrapped in
                // InvocationTargetException.
                handler = method.invoke(null);
            } else {
                handler = null;
            }

            // instanceof is false for null, so if no pre-handler is returned, the exception is
            // simply not forwarded.
            if (handler instanceof Thread.UncaughtExceptionHandler) {
                uncaughtExceptionHandler = (Thread.UncaughtExceptionHandler) handler;
            }

            if (uncaughtExceptionHandler != null) {
                uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), exception);
            }
        }
    }
}
