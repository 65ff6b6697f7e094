package com.garlario.flash;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garlario.flash.auth.UserAuthManager;
import com.garlario.flash.device.DeviceManager;
import com.garlario.flash.network.base.NetworkManager;
import com.garlario.flash.utils.upload.RetrofitClient;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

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
}
