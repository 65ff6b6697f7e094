/*
 * Completes a generation request started from an image-to-video activity. A successful response
 * opens the creation records, and every response or failure dismisses the loading dialog. All mode
 * branches behave the same way.
 */
package com.garlario.flash.obfuscated;

import com.garlario.flash.ui.activity.Image2VideoActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class GenerateCallback implements Callback {
    public final int mode;
    public final Image2VideoActivity activity;

    public GenerateCallback(final Image2VideoActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onResponse(final Call call, final Response response) {
        switch (mode) {
            case 0: {
                // isSuccessful is true only for HTTP 2xx codes. Any other status still dismisses
                // the dialog but opens nothing.
                if (response.isSuccessful()) {
                    Image2VideoActivity.openCreationRecords(activity);
                }
                activity.loadingDialog.dismiss();
                break;
            }
            case 1: {
                if (response.isSuccessful()) {
                    Image2VideoActivity.openCreationRecords(activity);
                }
                activity.loadingDialog.dismiss();
                break;
            }
            default: {
                if (response.isSuccessful()) {
                    Image2VideoActivity.openCreationRecords(activity);
                }
                activity.loadingDialog.dismiss();
                break;
            }
        }

    }

    @Override
    public void onFailure(final Call call, final Throwable t) {
        switch (mode) {
            case 0: {
                // Failures cover network errors and errors while building the response. The dialog
                // is dismissed so it never stays open.
                activity.loadingDialog.dismiss();
                break;
            }
            case 1: {
                activity.loadingDialog.dismiss();
                break;
            }
            default: {
                activity.loadingDialog.dismiss();
                break;
            }
        }
    }
}
