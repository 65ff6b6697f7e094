package com.garlario.flash.manager.download;

/**
 * Progress of one DownloadUtil download; called on the download thread.
 */
public interface FDDownloadListener {
    void onStart(long totalBytes);

    void onProgress(int percent);

    void onFinish(String path, long totalBytes);

    void onFail(String message);
}
