/*
 * Background thread that starts the download pipeline once. run creates the slots semaphore with
 * maxConcurrent permits, then subscribes to an ObservableCreate built from DownloadSubscriber,
 * with ContentLinkUtils as the item consumer and DownloadErrorHandler as the error consumer.
 */
package app.download;

import android.content.Context;
import android.text.TextUtils;

import app.cache.CacheHolder;
import app.scheduler.SchedulerHolder;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableCreate;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;

public final class DownloadWorker extends Thread {
    public final LinkedBlockingQueue pending = new LinkedBlockingQueue();
    public final ConcurrentHashMap running = new ConcurrentHashMap();
    public final ConcurrentHashMap callbacks = new ConcurrentHashMap();
    public final int maxConcurrent = 5;
    public final CacheHolder cache;
    public Semaphore slots;
    public volatile boolean started = false;

    public DownloadWorker(Context context) {
        this.cache = CacheHolder.getInstance(context.getApplicationContext());
    }

    @Override
    public final void run() {
        String str = "start Download Service";
        TextUtils.isEmpty(str);
        // slots is assigned only here, so it stays null until the thread runs; maxConcurrent 5
        // gives five permits.
        this.slots = new Semaphore(this.maxConcurrent);
        new ObservableCreate(new DownloadSubscriber(this)).e(SchedulerHolder.IO).subscribe(new ContentLinkUtils(this), new DownloadErrorHandler(), Functions.c);
    }

    @Override
    public final synchronized void start() {
        if (!this.started) {
            this.started = true;
            super.start();
        }
    }
}
