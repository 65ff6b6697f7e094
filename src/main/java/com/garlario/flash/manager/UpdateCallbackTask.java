/*
 * Packages an AppDataManager update callback with an error payload so the matching AppDataManager
 * error handler can run later as a Runnable; kind chooses which handler runs.
 */
package com.garlario.flash.manager;

import org.json.JSONException;

import retrofit2.Response;

public final class UpdateCallbackTask implements Runnable {
    // Selects the callback path: 0 = JSON parse error, 1 = HTTP response, otherwise a failure.
    public final int kind;
    public final AppDataManager.UpdateCallback callback;
    public final Object payload;

    public UpdateCallbackTask(AppDataManager.UpdateCallback callback, Object payload, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // The payload is cast to the type its kind expects, so a mismatched pair fails with
        // ClassCastException when run.
        switch (this.kind) {
            case 0:
                AppDataManager.runParseError(this.callback, (JSONException) this.payload);
                return;
            case 1:
                AppDataManager.runHttpError(this.callback, (Response) this.payload);
                return;
            default:
                AppDataManager.runFailureError(this.callback, (Throwable) this.payload);
                return;
        }
    }
}
