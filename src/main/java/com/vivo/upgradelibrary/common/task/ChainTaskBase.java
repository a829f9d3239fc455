/*
 * Runs one upgrade query on its own thread and returns at most one result to the main thread. The
 * caller sets a dispatcher and then calls startQuery, which runs prepare on the caller's thread
 * and starts the thread. run moves the dispatcher and exit callback into thread-locals, sets
 * running, calls the subclass's runQuery and then the callback's onQueryEnd. notifyResult clears
 * running as it posts, so later results are dropped and loops that poll isRunning stop.
 */
package com.vivo.upgradelibrary.common.task;

import android.os.Handler;
import android.os.Looper;

import com.vivo.upgradelibrary.common.network.UpgradeHandler;
import com.vivo.upgradelibrary.common.interfaces.OnExitApplicationCallback;
import com.vivo.upgradelibrary.common.manager.UpgradeFlags;
import com.vivo.upgradelibrary.common.task.query.CheckUpgradeDispatcher;
import com.vivo.upgradelibrary.common.task.query.callback.ChainListener;
import com.vivo.upgradelibrary.common.task.query.callback.QueryCallback;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

import java.util.ArrayList;
import java.util.List;

public abstract class ChainTaskBase<T> extends Thread {

    protected String pkgName;
    /**
     * Read only once, at the start of run, which then nulls it, so a dispatcher set after
     * startQuery does not reach that run.
     */
    private CheckUpgradeDispatcher mDispatcher;
    private OnExitApplicationCallback mExitCallback;

    protected QueryCallback<T> mCallback;
    protected List<ChainListener<T>> mListeners = new ArrayList<>();
    private ThreadLocal<CheckUpgradeDispatcher> mThreadLocalDispatcher = new ThreadLocal<>();
    private ThreadLocal<OnExitApplicationCallback> mThreadLocalExitCallback = new ThreadLocal<>();
    private Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    protected volatile boolean running = false;
    /**
     * Stays -1 until run starts; AppRequestManager compares it with the id of the thread that ends
     * a query.
     */
    private long mThreadId = -1;

    public final void notifyResult(int resultCode, AppUpdateInfo result, int mode) {
        // When flag 4 is absent from this thread's current flags, any result notified with mode 4
        // is ignored.
        if (!UpgradeFlags.containsFlag(UpgradeHandler.currentFlags.get(), 4)) {
            if (mode == 4) {
                return;
            }
        }
        // Read from this thread's ThreadLocal, so it is non-null only on the query thread, after
        // run has stored a dispatcher.
        CheckUpgradeDispatcher dispatcher = mThreadLocalDispatcher.get();
        if (running && mainThreadHandler != null && dispatcher != null) {
            running = false;
            //主线程接口回调
            mainThreadHandler.post(new ChainResultRunnable(this, result, dispatcher, resultCode, mode));
        }
    }

    public final void addListener(ChainListener<T> listener) {
        mListeners.add(listener);
    }

    public final void setDispatcher(CheckUpgradeDispatcher dispatcher) {
        mDispatcher = dispatcher;
    }

    public ChainTaskBase(String pkgName, QueryCallback<T> callback) {
        this.pkgName = pkgName;
        mCallback = callback;
    }

    public abstract void prepare();

    public abstract void runQuery();

    public final void startQuery() {
        prepare();
        start();
    }

    public final long getThreadId(){
        return mThreadId;
    }

    public final boolean isRunning() {
        return running;
    }

    public final void stopRunning() {
        this.running = false;
    }

    @Override
    public void run() {
        mThreadId = Thread.currentThread().getId();
        UpgradeHandler.currentFlags.set(UpgradeFlags.getFlags());
        mThreadLocalDispatcher.set(mDispatcher);
        mThreadLocalExitCallback.set(mExitCallback);
        mDispatcher = null;
        mExitCallback = null;
        running = true;
        runQuery();
        if (mCallback != null) {
            mCallback.onQueryEnd();
        }
        running = false;
    }
}
