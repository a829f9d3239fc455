/*
 * Hands name, openid and token from the account service to a single listener. getAccountData
 * stores the listener and asks the shared AIDLManager to bind, and the resulting
 * onAccountInfoResult is forwarded on the main thread. Only one listener is held, so a new call
 * replaces the earlier one. removeListener clears it and lets AIDLManager unbind.
 */
package com.evmerel.account.base.manager;

import logging.AccountLog;

import com.evmerel.account.base.AIDLManager;
import com.evmerel.account.base.OnAccountDataListener;
import com.evmerel.account.base.listener.AidlListener;
import com.evmerel.account.base.passport.utils.MainThreadHandler;

/**
 * <p>
 * 获取openid和VivoToken
 */

public class GetOpenidVivoTokenAidlManager implements AidlListener {
    private static final String TAG = "GetOpenidAidl";
    private static GetOpenidVivoTokenAidlManager mInstance = null;

    private OnAccountDataListener mAccountDataListener;

    public static GetOpenidVivoTokenAidlManager getInstance() {
        if (mInstance == null) {
            synchronized (GetOpenidVivoTokenAidlManager.class) {
                if (mInstance == null) {
                    mInstance = new GetOpenidVivoTokenAidlManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Private so the one instance, created by getInstance, is the one registered with AIDLManager.
     */
    private GetOpenidVivoTokenAidlManager() {
        AIDLManager.getInstance().addListener(this);
    }

    public void getAccountData(OnAccountDataListener listener) {
        AccountLog.info(TAG, "getAccountData start");
        // Overwrites any earlier listener, so only the latest caller receives the next result.
        mAccountDataListener = listener;
        AIDLManager.getInstance().bindServiceForAccountInfo();
        AccountLog.info(TAG, "getAccountData end");
    }

    public void removeListener() {
        mAccountDataListener = null;
        // The listener is cleared first so getListenerSize already reports 0 when the unbind is
        // attempted.
        AIDLManager.getInstance().tryUnBindServiceWhenNeed();
    }

    @Override
    public void onServiceDisConnected() {

    }

    @Override
    public void onAccountVerifyResult(int errCode, String errMsg, String from) {

    }

    @Override
    public void onAccountInfoResult(final String name, final String openId, final String vivoToken, final boolean isAuthtoken) {
        AccountLog.info(TAG, "onAccountInfoResult");
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                AccountLog.info(TAG, "onAccountInfoResult, listener : " + (null != mAccountDataListener));
                // Checked when the runnable runs, so a removeListener before then drops the result
                // silently.
                if (null != mAccountDataListener) {
                    mAccountDataListener.onAccountInfo(name, openId, vivoToken, isAuthtoken);
                }
            }
        });
    }

    @Override
    public void onAccountsChange(int action, String name, String uid) {

    }

    @Override
    public int getListenerSize() {
        // Reports 0 or 1, since at most one listener is held.
        return (null == mAccountDataListener) ? 0 : 1;
    }
}
