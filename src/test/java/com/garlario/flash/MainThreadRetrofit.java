package com.garlario.flash;

import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.concurrent.Executor;

/**
 * The host's part (robolectric.properties): on Android, Retrofit hands every reply to the main
 * thread, as the app's callbacks expect (they touch views, toasts, Glide). It picks that platform
 * by java.vm.name "Dalvik", which a JVM can't claim, so here its default executor posts to the
 * main looper the same way.
 */
@Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
public class MainThreadRetrofit {
    @Implementation
    protected Executor defaultCallbackExecutor() {
        Handler main = new Handler(Looper.getMainLooper());
        return main::post;
    }
}
