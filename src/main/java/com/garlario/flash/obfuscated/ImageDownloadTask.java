package com.garlario.flash.obfuscated;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runs off the main thread for the share dialog's "save image" when the picture is not loaded yet:
 * downloads imageUrl, then saves it as the button would (ShareDialogClickListener 3). A failed
 * download is reported with MultiTypeTask(23). Kind 1 is the only kind used.
 */
public final class ImageDownloadTask implements Runnable {
    public final ShareDialog dialog;
    public final int kind;

    public ImageDownloadTask(ShareDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void run() {
        Activity activity = dialog.getActivity();
        try {
            Bitmap bitmap = downloadBitmap(dialog.imageUrl);
            if (bitmap == null) {
                throw new IOException("无法解析图片");
            }
            if (activity != null) {
                activity.runOnUiThread(() -> {
                    dialog.bitmap = bitmap;
                    new ShareDialogClickListener(dialog, 3).onClick(null);
                });
            }
        } catch (Exception e) {
            if (activity != null) {
                activity.runOnUiThread(new MultiTypeTask(23, dialog, e));
            }
        }
    }

    /**
     * Blocking download (10 s to connect, 20 s to read); null when the body is not an image.
     */
    public static Bitmap downloadBitmap(String imageUrl) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(imageUrl).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(20000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            try (InputStream input = connection.getInputStream()) {
                return BitmapFactory.decodeStream(input);
            }
        } finally {
            connection.disconnect();
        }
    }
}
