/*
 * Downloads one URL to a file on a new thread for each call, all calls sharing one OkHttp client:
 * a failed or bodiless response goes to onFail, otherwise onStart gets the content length, the
 * body streams to the file in 8 KiB chunks with onProgress after each, and onFinish gets the path
 * and the bytes written. An exception during the request or the write ends in onFail instead.
 */
package com.garlario.flash.manager.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file to a local path on a background thread, reporting start, progress (0-100),
 * finish or failure to the listener.
 */
public class DownloadUtil {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static void download(String url, String path, FDDownloadListener listener) {
        new Thread(() -> {
            try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    listener.onFail("HTTP " + response.code());
                    return;
                }
                // contentLength is -1 when the size is unknown, and then no progress is reported.
                long total = body.contentLength();
                listener.onStart(total);
                File file = new File(path);
                File dir = file.getParentFile();
                if (dir != null && !dir.exists()) {
                    dir.mkdirs();
                }
                long done = 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        if (total > 0) {
                            // done * 100 is computed as a long before dividing, e.g. 4096 of 8192
                            // bytes gives 50.
                            listener.onProgress((int) (done * 100 / total));
                        }
                    }
                }
                listener.onFinish(path, done);
            } catch (Exception e) {
                // String.valueOf turns a null message into "null".
                listener.onFail(String.valueOf(e.getMessage()));
            }
        }).start();
    }
}
