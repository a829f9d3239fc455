package com.vivo.ic.crashcollector.upload.urlhttp;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The collector's worker threads: saving crashes, heap dumps, uploads and rule reports run here,
 * off the crashing or main thread.
 */
public final class UploadExecutor {
    private static final UploadExecutor INSTANCE = new UploadExecutor();

    public final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "crashsdk-worker");
        t.setDaemon(true);
        return t;
    });

    private UploadExecutor() {
    }

    public static UploadExecutor getInstance() {
        return INSTANCE;
    }
}
