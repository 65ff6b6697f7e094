package com.garlario.flash.auth;

/**
 * Runnable whose only job, when run, is to call UserAuthManager$4.killAppProcess.
 */
public final class AuthInitTask implements Runnable {
    @Override
    public final void run() {
        UserAuthManager$4.killAppProcess();
    }
}
