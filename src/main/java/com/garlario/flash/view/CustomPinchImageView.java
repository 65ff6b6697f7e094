package com.garlario.flash.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.boycy815.pinchimageview.PinchImageView;
import com.garlario.flash.obfuscated.DispatchRunnable;

/**
 * The zoomable image of the fullscreen image viewer: a tap closes the viewer's dialog, and a new
 * image is fitted again once it has been laid out (DispatchRunnable kind 6).
 */
public class CustomPinchImageView extends PinchImageView {
    private Dialog parentDialog;

    public CustomPinchImageView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (parentDialog != null) {
                parentDialog.dismiss();
            }
        });
    }

    public void setParentDialog(Dialog dialog) {
        parentDialog = dialog;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        post(new DispatchRunnable(this, 6));
    }

    public static void runPendingUpdate(CustomPinchImageView view) {
        view.requestLayout();
        view.invalidate();
    }
}
