/*
 * Runnable that hands an update result to an AppDataManager.UpdateCallback. Kind 0 reports the
 * service as unavailable through AppDataManager, and every other kind calls the callback's
 * onSuccess directly.
 */
package com.garlario.flash.obfuscated;

import com.garlario.flash.manager.AppDataManager;

public final class AppDataCallbackTask implements Runnable {
    public final AppDataManager.UpdateCallback callback;
    public final int kind;

    public AppDataCallbackTask(AppDataManager.UpdateCallback callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AppDataManager.reportServiceUnavailable(this.callback);
                break;
            default:
                this.callback.onSuccess();
                return;
        }
    }
}
