package com.garlario.flash.error;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.garlario.flash.obfuscated.ClickAction;
import com.garlario.flash.ui.activity.BaseActivity;

/**
 * Each screen's way of telling the user about errors: short messages as toasts, API errors as a
 * snackbar on the given view (a connection error offers the network settings).
 */
public class ErrorHandler {
    private final BaseActivity activity;

    public ErrorHandler(BaseActivity activity) {
        this.activity = activity;
    }

    public void showToast(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    public void handleApiError(ApiError error, View view) {
        if (view == null || activity.isFinishing()) {
            showToast(error.getMessage());
            return;
        }
        Snackbar snackbar = Snackbar.make(view, error.getMessage(), Snackbar.LENGTH_LONG);
        if (error.getType() == ErrorType.NETWORK_NO_CONNECTION) {
            snackbar.setAction("设置", new ClickAction(0));
        }
        snackbar.show();
    }

    /** The snackbar action of a connection error: opens the system's network settings. */
    public static void onActionClicked(View view) {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        view.getContext().startActivity(intent);
    }
}
