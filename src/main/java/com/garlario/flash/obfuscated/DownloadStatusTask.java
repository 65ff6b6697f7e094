package com.garlario.flash.obfuscated;

/**
 * Download events on the UI thread: kind 1 (started) shows the detail screen's loading dialog,
 * kind 0 (failed) closes it and says so.
 */
public final class DownloadStatusTask implements Runnable {
    public final DownloadCallback callback;
    public final int kind;

    public DownloadStatusTask(DownloadCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            callback.detailActivity.loadingDialog.show();
        } else {
            callback.detailActivity.loadingDialog.dismiss();
            ToastUtils.show("下载失败");
        }
    }
}
