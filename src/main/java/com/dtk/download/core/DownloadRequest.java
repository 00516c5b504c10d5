/*
 * Streams one HTTP GET into a local file with OkHttp, running the blocking read on RxJava's io
 * scheduler and emitting a {bytes done, total bytes} pair after every chunk. On the main thread
 * each pair becomes a percentage and an average speed for both listeners. The run ends with
 * onComplete carrying the absolute path, or with onFailed after the partial file is deleted.
 * onStart fires first, on the calling thread, before any network work.
 */
package com.dtk.download.core;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One download: start fetches the address on a background thread into the file, and the
 * listeners hear its progress, then the saved path or the failure, on the main thread.
 */
public class DownloadRequest {

    /**
     * Shared by all requests; each construction pre-increments it, so the first request gets id 1
     * and the next gets 2.
     */
    private static int lastId;

    private final int id;
    private final String url;
    private final File file;
    private final int threadCount;
    private final DownloadListener listener;
    private OnProgressListener progressListener;

    DownloadRequest(String url, File file, int threadCount, DownloadListener listener) {
        this.id = ++lastId;
        this.url = url;
        this.file = file;
        this.threadCount = threadCount;
        this.listener = listener;
    }

    public void setOnProgressListener(OnProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void start() {
        listener.onStart(id);
        long started = System.currentTimeMillis();
        // Any exception thrown inside this block, including the IOException for a non-2xx reply,
        // goes to the error consumer below rather than escaping start().
        Observable.<long[]>create(emitter -> {
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                // contentLength is -1 when the server sends no length, and the progress step then
                // reports 0.
                long total = response.body().contentLength();
                long done = 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        emitter.onNext(new long[]{done, total});
                    }
                }
            }
            emitter.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bytes -> {
                    // Example: 2048 of 8192 bytes gives 25.0. Speed is the average since start, so
                    // 4096 bytes after 2000 ms gives 2048 bytes a second; max(1, ...) keeps the
                    // divisor non-zero.
                    float progress = bytes[1] > 0 ? 100f * bytes[0] / bytes[1] : 0f;
                    float speed = 1000f * bytes[0] / Math.max(1, System.currentTimeMillis() - started);
                    listener.onProgress(id, progress, speed);
                    if (progressListener != null) {
                        progressListener.onProgress(progress, speed);
                    }
                }, throwable -> {
                    // Deletes whatever was partly written, so a failed run leaves no partial file
                    // at the target path.
                    file.delete();
                    listener.onFailed();
                }, () -> listener.onComplete(file.getAbsolutePath()));
    }

    /** Hears the progress (0-100) and speed (bytes a second) of the whole download. */
    public interface OnProgressListener {
        void onProgress(float totalPercent, float speed);
    }
}
