/*
 * Collects download tasks and, on its own thread, sets up the concurrency limit and an RxJava
 * subscription around a DownloadEmitter built over this service. addTask hands each task the
 * service's shared callback and task maps and its DownloadStore, restores the task from that
 * store, and puts it on taskQueue. The semaphore and subscription exist only after run has
 * started, so maxConcurrency must be set before start.
 */
package com.velridor.self.plugin.downloader.business;

import android.content.Context;
import android.text.TextUtils;

import download.DownloadEmitter;
import download.ErrorConsumer;

import scheduler.AppSchedulers;

import store.DownloadStore;

import task.DownloadTask;

import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.internal.operators.observable.ObservableCreate;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;

public class DownloadService extends Thread {

    public LinkedBlockingQueue taskQueue;
    public ConcurrentHashMap callbackMap;
    public volatile boolean started = false;
    public Semaphore semaphore;
    public LambdaObserver subscription;
    public ConcurrentHashMap taskMap;
    public DownloadStore downloadStore;
    /**
     * Read once when run creates the semaphore; changes after start have no effect.
     */
    public int maxConcurrency = 5;

    public DownloadService(Context context) {
        this.taskQueue = new LinkedBlockingQueue();
        this.taskMap = new ConcurrentHashMap();
        this.callbackMap = new ConcurrentHashMap();
        this.downloadStore = DownloadStore.getInstance(context.getApplicationContext());
    }

    public final void addTask(DownloadTask downloadTask) throws InterruptedException {
        // Every task shares the same two maps, so tasks and the service see one another's entries.
        downloadTask.bindMaps(callbackMap, taskMap);
        downloadTask.attachStore(downloadStore);
        downloadTask.loadFromStore(downloadStore);
        // The queue is unbounded, so put never blocks in practice, despite the checked
        // InterruptedException.
        taskQueue.put(downloadTask);
    }

    @Override
    public final synchronized void start() {
        // The flag under synchronized turns repeat calls into no-ops instead of
        // IllegalThreadStateException from Thread.start.
        if (started) {
            return;
        }
        started = true;
        super.start();
    }

    @Override
    public final void run() {
        TextUtils.isEmpty("start Download Service");
        // Permits cap how many downloads hold a slot at once; run returns once the subscription is
        // made, keeping it in the subscription field.
        semaphore = new Semaphore(maxConcurrency);
        subscription = (LambdaObserver) new ObservableCreate<>(new DownloadEmitter(this)).f(AppSchedulers.background).subscribe(new DownloadEmitter(this), new ErrorConsumer(), Functions.EMPTY_ACTION);
    }
}
