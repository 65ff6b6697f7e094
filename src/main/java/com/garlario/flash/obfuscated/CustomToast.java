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
                Method declaredMethod = Toast.class.getDeclaredMethod("getService", new Class[0]);
                declaredMethod.setAccessible(true);
                Object invoke = declaredMethod.invoke(null, new Object[0]);
                // The proxy check keeps a service that is already wrapped from being wrapped
                // again.
                if (invoke != null && (!Proxy.isProxyClass(invoke.getClass()) || !(Proxy.getInvocationHandler(invoke) instanceof NotificationServiceHandler))) {
                    Object newProxyInstance = Proxy.newProxyInstance(Thread.currentThread().getContextClassLoader(), new Class[]{Class.forName("android.app.INotificationManager")}, new NotificationServiceHandler(invoke));
                    Field declaredField = Toast.class.getDeclaredField("sService");
                    declaredField.setAccessible(true);
                    declaredField.set(null, newProxyInstance);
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
