/*
 * Defers one ProfileInstaller diagnostics call, capturing the callback, result code and data at
 * construction so whoever runs it later delivers exactly those values.
 */
package com.garlario.flash.obfuscated;

import androidx.profileinstaller.ProfileInstaller;

/**
 * 将ProfileInstaller相关的Runable封装在此类
 */
public final class DiagnosticsRunnable implements Runnable {

    public final int mode, resultCode;
    public final ProfileInstaller.DiagnosticsCallback callback;
    public final Object data;

    public DiagnosticsRunnable(ProfileInstaller.DiagnosticsCallback callback, int resultCode, Object data, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public void run() {
        // Mode 0 forwards the three values to ProfileInstaller.a; any other mode passes the same
        // arguments to ProfileInstaller.b.
        switch (mode) {
            case 0 -> ProfileInstaller.a(callback, resultCode, data);
            default -> ProfileInstaller.b(callback, resultCode, data);
        }
    }

}
