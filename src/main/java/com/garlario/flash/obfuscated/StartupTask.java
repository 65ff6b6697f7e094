/*
 * Runnable that carries a Context and runs one startup step with it, chosen by kind at
 * construction. Kinds 0 and 1 call two static AppCompatDelegate methods, and kind 2 calls
 * DialogAnimationUtils.preload. Kind 3 and any other kind call two different static
 * ProfileInstallerInitializer methods.
 */
package com.garlario.flash.obfuscated;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.profileinstaller.ProfileInstallerInitializer;

import com.garlario.flash.utils.DialogAnimationUtils;

public final class StartupTask implements Runnable {
    public final Context context;
    public final int kind;

    public StartupTask(Context context, int i) {
        this.kind = i;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AppCompatDelegate.a(this.context);
                break;
            case 1:
                AppCompatDelegate.b(this.context);
                return;
            case 2:
                DialogAnimationUtils.preload(this.context);
                break;
            case 3:
                ProfileInstallerInitializer.c(this.context);
                return;
            default:
                ProfileInstallerInitializer.b(this.context);
                return;
        }
    }
}
