package com.dtk.download.core;

import android.content.Context;

import java.io.File;

/**
 * Sets up a download: the address, the file it is saved to, and its listener.
 */
public class DownloadRequestBuilder {

    /**
     * One unless set; the request keeps it but still reads on one connection.
     */
    private int threadCount = 1;
    private String url;
    private File file;
    private String fileName;
    private DownloadListener listener;

    /** Kept with the request; a download is read on one connection. */
    public DownloadRequestBuilder setThreadCount(int threadCount) {
        this.threadCount = threadCount;
        return this;
    }

    public DownloadRequestBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public DownloadRequestBuilder setFile(File file) {
        this.file = file;
        return this;
    }

    /** The file's name, used when the file given is a folder. */
    public DownloadRequestBuilder setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public DownloadRequestBuilder setListener(DownloadListener listener) {
        this.listener = listener;
        return this;
    }

    public DownloadRequest build(Context context) {
        // file must be set. When it is an existing folder, fileName names the file inside it;
        // otherwise file is the target and fileName is ignored. context is not read.
        File target = file.isDirectory() ? new File(file, fileName) : file;
        return new DownloadRequest(url, target, threadCount, listener);
    }
}
