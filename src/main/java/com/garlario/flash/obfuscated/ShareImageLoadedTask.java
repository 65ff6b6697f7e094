package com.garlario.flash.obfuscated;

import android.graphics.Bitmap;

/**
 * On the main thread after the share picture was fetched: keeps it for saving and shows it, unless
 * the dialog has moved on to another picture.
 */
public final class ShareImageLoadedTask implements Runnable {
    public final ShareDialog dialog;
    public final Bitmap bitmap;
    public final String imageUrl;

    public ShareImageLoadedTask(ShareDialog dialog, Bitmap bitmap, String imageUrl) {
        this.dialog = dialog;
        this.bitmap = bitmap;
        this.imageUrl = imageUrl;
    }

    @Override
    public void run() {
        if (imageUrl != null && imageUrl.equals(dialog.imageUrl)) {
            dialog.bitmap = bitmap;
            dialog.showPreview();
        }
    }
}
