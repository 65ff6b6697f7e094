/*
 * Toast that, on its first show in the process, replaces Toast's static notification-service
 * reference with a dynamic proxy. The proxy implements android.app.INotificationManager and routes
 * its calls to a NotificationServiceHandler that wraps the original service. The toast is then
 * shown as usual.
 */
package com.garlario.flash.obfuscated;

import android.content.Context;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class CustomToast extends FallbackToast {
    /**
     * Static and set before the attempt, so the reflection runs at most once per process, even if
     * it fails.
     */
    public static boolean serviceHooked;

    @Override
    public void show() {
        if (!serviceHooked) {
            serviceHooked = true;
            try {
                Method getService = Toast.class.getDeclaredMethod("getService", new Class[0]);
                getService.setAccessible(true);
                Object service = getService.invoke(null, new Object[0]);
                // The proxy check keeps a service that is already wrapped from being wrapped
                // again.
                if (service != null && (!Proxy.isProxyClass(service.getClass()) || !(Proxy.getInvocationHandler(service) instanceof NotificationServiceHandler))) {
                    Object proxy = Proxy.newProxyInstance(Thread.currentThread().getContextClassLoader(), new Class[]{Class.forName("android.app.INotificationManager")}, new NotificationServiceHandler(service));
                    Field serviceField = Toast.class.getDeclaredField("sService");
                    serviceField.setAccessible(true);
                    serviceField.set(null, proxy);
                }
            } catch (Exception e) {
                // Any reflection failure is only printed, and the toast is still shown below.
                e.printStackTrace();
            }
        }
        super.show();
    }

    public CustomToast(Context context) {
        super(context);
    }
}
