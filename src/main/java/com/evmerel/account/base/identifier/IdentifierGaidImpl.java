/*
 * Fetches a GaidInfo through GAIDUtils.getGoogleAdId on a background thread and reuses the cached
 * result for two hours after a fetch completes. init starts the first fetch and must run before
 * getGaid, which reads mFutureTask without a null check. getGaid waits up to mSyncTimeout seconds
 * on the current task and starts a new one only after the previous task has finished. The fetch
 * timestamp is static, so every instance shares it.
 */
package com.evmerel.account.base.identifier;

import android.content.Context;

import logging.AccountLog;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

public class IdentifierGaidImpl implements IdentifierGaidInterface {
    /**
     * Two hours in milliseconds: 2*60*60*1000 = 7,200,000.
     */
    private static final long VALIDATE_TIME_TWO_HOUR = 2 * 60 * 60 * 1000;

    private static final String TAG = "IdentifierGaidImpl";

    /**
     * Starts at zero, so the first getGaid call is always past the window and waits on the task.
     */
    private static long sLastGaidTime;
    private int mSyncTimeout;
    private GaidInfo mGaidInfo;
    private Context mContext;
    private FutureTask<GaidInfo> mFutureTask;

    public IdentifierGaidImpl(int syncTimeout) {
        mSyncTimeout = syncTimeout;
    }
    @Override
    public void init(Context context) {
        mContext = context;
        mFutureTask = new FutureTask<>(new GAIDCallable());
        Thread t = new Thread(mFutureTask);
        t.setName("accountsdk-get-gaid");
        t.start();
    }

    @Override
    public GaidInfo getGaid() {
        // Math.abs also forces a refresh if the clock moves back by more than two hours.
        if (Math.abs(System.currentTimeMillis() - sLastGaidTime) > VALIDATE_TIME_TWO_HOUR) {
            FutureTask<GaidInfo> task;
            synchronized (this) {
                // A task that is still running is reused, so concurrent callers wait on one fetch
                // and do not start extra threads.
                if (mFutureTask.isDone()) {
                    mFutureTask = new FutureTask<>(new GAIDCallable());

                    Thread t = new Thread(mFutureTask);
                    t.setName("accountsdk-get-gaid");
                    t.start();
                }
                task = mFutureTask;
            }
            try {
                // On timeout or failure the exception is logged and the previous mGaidInfo,
                // possibly null, is returned. The timestamp is not advanced here, so the next call
                // tries again.
                mGaidInfo = task.get(mSyncTimeout, TimeUnit.SECONDS);
                sLastGaidTime = System.currentTimeMillis();
            } catch (Exception e) {
                AccountLog.e(TAG, "", e);
            }
        }
        return mGaidInfo;
    }

    class GAIDCallable implements Callable<GaidInfo> {
        @Override
        public GaidInfo call() throws Exception {
            try {
                // If the lookup throws, mGaidInfo keeps its earlier value, yet the timestamp below
                // still advances.
                mGaidInfo = GAIDUtils.getGoogleAdId(mContext);
            } catch (Throwable throwable) {
                AccountLog.e(TAG, "", throwable);
            }
            sLastGaidTime = System.currentTimeMillis();
            return mGaidInfo;
        }
    }

}
