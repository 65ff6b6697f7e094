/*
 * Runnable that starts one of two data jobs on an AppDataManager for a given callback, with the
 * choice fixed by kind at construction. Kind 0 runs the forced update, and any other kind runs the
 * asynchronous data load; both get the same manager and callback.
 */
package com.garlario.flash.obfuscated;

import com.garlario.flash.manager.AppDataManager;

public final class AppDataUpdateTask implements Runnable {
    public final AppDataManager.UpdateCallback callback;
    public final int kind;
    public final AppDataManager manager;

    public AppDataUpdateTask(AppDataManager manager, AppDataManager.UpdateCallback callback, int kind) {
        this.kind = kind;
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AppDataManager.runForceUpdate(this.manager, this.callback);
                break;
            default:
                AppDataManager.runLoadDataAsync(this.manager, this.callback);
                return;
        }
    }
}
