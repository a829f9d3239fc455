/*
 * Runnable that passes a stored response code and bundle to the listener of an UnbindEarCommand
 * when it runs.
 */
package com.evmerel.account.base;

import android.os.Bundle;

public final class CallBackResultTask implements Runnable {
    public final UnbindEarCommand holder;
    public final AccountSDKRspCode code;
    public final Bundle data;

    public CallBackResultTask(UnbindEarCommand unbindEarCommand, AccountSDKRspCode accountSDKRspCode, Bundle bundle) {
        this.holder = unbindEarCommand;
        this.code = accountSDKRspCode;
        this.data = bundle;
    }

    @Override
    public final void run() {
        // The listener is read at run time and must be non-null then.
        this.holder.listener.onCallBack(this.code, this.data);
    }
}
