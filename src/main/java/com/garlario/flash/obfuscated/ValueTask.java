package com.garlario.flash.obfuscated;

/**
 * A download's finish on the UI thread: MultiTypeTask's kind-3 step with the callback and the
 * saved file's path (close the dialog, tell the media scanner, "下载成功").
 */
public final class ValueTask implements Runnable {
    public final int kind;
    public final DownloadCallback callback;
    public final String value;

    public ValueTask(int kind, DownloadCallback callback, String value) {
        this.kind = kind;
        this.callback = callback;
        this.value = value;
    }

    @Override
    public void run() {
        new MultiTypeTask(kind, callback, value).run();
    }
}
