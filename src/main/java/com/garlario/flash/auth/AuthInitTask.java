package com.garlario.flash.auth;

/**
 * Runnable whose only job, when run, is to end the app's own process.
 */
public final class AuthInitTask implements Runnable {
    @Override
    public final void run() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
