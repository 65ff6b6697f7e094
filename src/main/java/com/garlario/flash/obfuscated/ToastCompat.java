package com.garlario.flash.obfuscated;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * The system toast for Android 7.1, whose toast window can be added after its token has gone and
 * then crashes the app: the toast's internal handler is wrapped so that failure is dropped.
 */
public final class ToastCompat extends FallbackToast {
    public ToastCompat(Context context) {
        super(context);
        try {
            Field tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            Object tn = tnField.get(this);
            Field handlerField = tn.getClass().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
            Handler original = (Handler) handlerField.get(tn);
            handlerField.set(tn, new Handler(original.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        original.handleMessage(msg);
                    } catch (WindowManager.BadTokenException ignored) {
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
