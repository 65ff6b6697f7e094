package com.garlario.flash;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.TextView;

import com.garlario.flash.auth.UserAuthManager;
import com.garlario.flash.device.DeviceManager;
import com.garlario.flash.model.auth.LoginBean;
import com.garlario.flash.network.base.NetworkManager;
import com.garlario.flash.obfuscated.SecurityHolder;
import com.garlario.flash.obfuscated.ToastImpl;
import com.garlario.flash.obfuscated.ToastManager;
import com.garlario.flash.ui.activity.PrivacyPolicyActivity;
import com.garlario.flash.utils.upload.RetrofitClient;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * The host's part for tests and the launcher: one server stand-in per JVM and the app pointed at it
 * (flashdream.server). Call install() in @Before: the app reads the setting when it builds its
 * network client, at the first activity.
 */
public final class AppHost {
    public static StubServer server;

    private AppHost() {
    }

    public static synchronized StubServer install() throws IOException, ReflectiveOperationException {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("flashdream.server", server.baseUrl());
        }
        // Robolectric gives each test a new Application but keeps the app's static singletons; those
        // holding the Application's preferences are dropped, as a new process starts without them.
        for (Class<?> c : new Class<?>[]{UserAuthManager.class, NetworkManager.class, DeviceManager.class, RetrofitClient.class}) {
            Field f = c.getDeclaredField(c == RetrofitClient.class ? "retrofit" : "instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        return server;
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in time");
            Thread.sleep(20);
        }
    }

    /** The text of the app's own latest toast (ToastUtils), "" when there is none. */
    public static String lastAppToast() {
        ToastImpl toast = ToastManager.controller.toastRef == null ? null : (ToastImpl) ToastManager.controller.toastRef.get();
        TextView text = toast == null ? null : toast.textView;
        return text == null ? "" : text.getText().toString();
    }

    /** Whether a control shows a placeholder image of its own (a worded PNG), not the drawable it used to share. */
    public static boolean ownImage(Context context, Drawable shown, int sharedDrawable) {
        return shown instanceof BitmapDrawable && shown.getConstantState() != context.getDrawable(sharedDrawable).getConstantState();
    }

    /** The app started from its launcher: the consent screen, set up. */
    public static Activity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(PrivacyPolicyActivity.class, launch).setup().get();
    }

    /** Signs a new account up in the app (which signs it in) and returns its user id. */
    public static String signUp(String name, String password, String nickname) throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        AtomicReference<String> id = new AtomicReference<>();
        AtomicReference<String> failure = new AtomicReference<>();
        UserAuthManager.getInstance(app, SecurityHolder.getInstance(app)).register(name, name + "@mail.example", password,
                "", nickname, new UserAuthManager.AuthCallback() {
                    public void onSuccess(String userId, String token) { id.set(userId); }
                    public void onFailure(String errorMessage) { failure.set(errorMessage); }
                    public void onLoginSuccess(LoginBean loginData) { }
                    public void onLoginFailure(String errorMessage) { }
                    public void onDeactivateSuccess() { }
                    public void onDeactivateFailure(String errorMessage) { }
                });
        await(() -> id.get() != null || failure.get() != null);
        if (failure.get() != null) throw new AssertionError(failure.get());
        return id.get();
    }
}
