/*
 * Obtains device identifiers from MdidSdkHelper asynchronously and serves them synchronously. init
 * starts the SDK with a callback that stores the support flag and the three IDs, then opens a
 * one-shot latch. Until initialization is flagged, each getter waits on that latch for at most
 * mSyncTimeout seconds, then returns whatever is stored, possibly null.
 */
package com.evmerel.account.base.identifier;

import android.content.Context;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;
import logging.AccountLog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ExIdentifierImpl implements Identifier {
    private static final String TAG = "ExIdentifier";

    private String mOAID;
    
    private String mVAID;
    
    private String mAAID;

    /**
     * Count of one, so it opens once, either from the callback or from a failed init, and later
     * awaits return at once.
     */
    private CountDownLatch mCountDownLatch = new CountDownLatch(1);
    
    /**
     * Seconds, as passed to await.
     */
    private int mSyncTimeout;

    private boolean mIsInitialized;

    private boolean mIsSupport;

    public ExIdentifierImpl(int syncTimeout) {
    	this.mSyncTimeout = syncTimeout;
	}

	// 最多等待mSyncTimeout秒，读取结果
    private void checkIsReady() {
    	AccountLog.d(TAG, "checkIsReady");
        try {
            // The boolean result is ignored, so after a timeout the caller reads fields that may
            // still be null.
            mCountDownLatch.await(mSyncTimeout, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
    
	@Override
    public String getAAID() {
		if (!mIsInitialized) {
            checkIsReady();
        }
        return mAAID;
	}

	@Override
    public String getOAID() {
		if (!mIsInitialized) {
            checkIsReady();
        }
        return mOAID;
	}

	@Override
    public String getVAID() {
		if (!mIsInitialized) {
            checkIsReady();
        }
        return mVAID;
	}

	@Override
    public void init(Context context) {
		int code = -1;
        try {
        	AccountLog.d(TAG, "init mas sdk");
            code = MdidSdkHelper.InitSdk(context, true, new IdentifierCallbackImpl());
        } catch (Throwable t) {
            AccountLog.d(TAG, t.toString());
        }
        AccountLog.d(TAG, "init mas code: " + code);
        //初始化失败不做阻塞等待
        if (code != 0 && code != 1008614) {
            mIsInitialized = true;
            mCountDownLatch.countDown();
        }
	}

	@Override
    public boolean isSupported() {
		if (!mIsInitialized) {
            checkIsReady();
        }
        return mIsSupport;
	}

    class IdentifierCallbackImpl implements IIdentifierListener {

        @Override
        public void OnSupport(boolean support, IdSupplier idSupplier) {
            mIsSupport = support;
            // A null supplier leaves the IDs null but still releases waiters.
            if (idSupplier != null) {
                mOAID = idSupplier.getOAID();
                mAAID = idSupplier.getAAID();
                mVAID = idSupplier.getVAID();
            }
            mCountDownLatch.countDown();
            mIsInitialized = true;
        }
    }
}
