/*
 * Singleton account event listener that forwards account info results from AccountEventDispatcher
 * to one OnAccountDataListener. Construction registers it with the dispatcher. getAccountData
 * stores the listener and binds the account info service. onAccountInfoResult later posts the
 * values to the main thread for whichever listener is stored at that moment. The other event
 * callbacks do nothing.
 */
package com.evmerel.account.base;
import com.evmerel.account.base.passport.utils.MainThreadHandler;

public final class GetOpenidAidl implements AccountEventListener {
    /**
     * Volatile, like the other singletons, so the double-checked lock gives a visibility
     * guarantee.
     */
    public static volatile GetOpenidAidl instance;
    /**
     * Holds one listener, and each getAccountData call replaces the previous one. Nothing here
     * clears it, so getListenerCount stays 1 after the first request.
     */
    public OnAccountDataListener listener;

    public GetOpenidAidl() {
        // Registering in the constructor means the dispatcher knows this object as soon as
        // getInstance first runs.
        AccountEventDispatcher.getInstance().register(this);
    }

    public static GetOpenidAidl getInstance() {
        if (instance == null) {
            synchronized (GetOpenidAidl.class) {
                if (instance == null) {
                    instance = new GetOpenidAidl();
                }
            }
        }
        return instance;
    }

    @Override
    public final void onAccountsChange(int resultCode, String msg, String requestTag) {

    }

    @Override
    public final void onAccountTrustVerifyResult(int resultCode, String msg, String requestTag, String vivoToken) {

    }

    @Override
    public final void onAccountVerifyResult(int resultCode, String msg, String requestTag) {

    }

    @Override
    public final void onServiceDisconnected() {

    }

    void getAccountData(OnAccountDataListener listener) {
        AccountSdkLog.logDebug("GetOpenidAidl", "getAccountData start:, inMainThread:" + true);
        this.listener = listener;
        // Returns right after the bind. The data arrives later and asynchronously through
        // onAccountInfoResult.
        AccountEventDispatcher.getInstance().bindAccountInfoService();

        AccountSdkLog.logDebug("GetOpenidAidl", "getAccountData end");
    }

    @Override
    public final int getListenerCount() {
        return listener != null ? 1 : 0;
    }

    @Override
    public final void onAccountInfoResult(final String openId, final String accountName, final String token, final boolean inMainThread) {
        AccountSdkLog.logDebug("GetOpenidAidl", "onAccountInfoResult mInMainThread: true");
        // Deliver the result to the listener on the main thread
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public final void run() {
                AccountSdkLog.logDebug("GetOpenidAidl", "onAccountInfoResult, listener : " + (GetOpenidAidl.this.listener != null));
                // The field is read inside the posted task, so the result goes to the listener
                // stored at delivery time, which a later getAccountData may have replaced.
                OnAccountDataListener current = GetOpenidAidl.this.listener;
                if (current != null) {
                    // The inMainThread flag is forwarded exactly as received.
                    current.onAccountInfo(openId, accountName, token, inMainThread);
                }
            }
        });

    }
}
