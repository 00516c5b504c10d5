package com.dtk.download.core;

/**
 * Hears a download: its start, progress (0-100 and bytes a second), the saved file's path, or its failure.
 */
public interface DownloadListener {

    void onStart(int downloadId);

    /**
     * progress stays 0 while the server gives no content length.
     */
    void onProgress(int downloadId, float progress, float speed);

    void onComplete(String path);

    void onFailed();

    void onPause();

    void onCancel();
}
