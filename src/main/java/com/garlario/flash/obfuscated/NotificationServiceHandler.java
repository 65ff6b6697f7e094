package com.garlario.flash.obfuscated;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Stands between Toast and the notification service (CustomToast installs it): toast calls are
 * made in the name of the system package, so toasts still show while the app's notifications are
 * turned off. Every call then goes to the real service.
 */
public final class NotificationServiceHandler implements InvocationHandler {
    public final Object service;

    public NotificationServiceHandler(Object service) {
        this.service = service;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        switch (method.getName()) {
            case "enqueueToast":
            case "enqueueToastEx":
            case "cancelToast":
                args[0] = "android";
                break;
            default:
                break;
        }
        return method.invoke(service, args);
    }
}
