package com.garlario.flash;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * The host's part: Retrofit tells Android from a plain JVM by the VM name, and only on Android
 * hands its replies to the main thread, as the app's callbacks expect. Set before each test's
 * application starts, so the first network client of every sandbox sees it (registered in
 * META-INF/services).
 */
public final class AndroidVmName implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        System.setProperty("java.vm.name", "Dalvik");
    }
}
