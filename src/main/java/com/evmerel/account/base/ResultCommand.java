/*
 * Subclasses supply the command id and parameters. This class reads the reply into an
 * AccountSDKRspCode plus the nested "data" bundle, and posts the listener call to
 * MainThreadHandler.
 */
package com.evmerel.account.base;

import android.os.Bundle;

import com.evmerel.account.base.passport.utils.MainThreadHandler;

/**
 * A command whose answer goes to an {@link OnCommandListener} as it comes: "stat", "msg" and the
 * "data" bundle, on the main thread.
 */
public abstract class ResultCommand extends BaseCommand {
    public final OnCommandListener listener;

    protected ResultCommand(OnCommandListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCallback(String commandId, Bundle resultBundle) {
        // With no listener, the reply is logged and dropped.
        if (listener == null) {
            AccountSdkLog.logDebug(tag, "mListener is null");
            return;
        }
        final AccountSDKRspCode code;
        final Bundle data;
        // A null reply becomes -3 with no data. A reply without "stat" gives -1, and one without
        // "data" gives a null bundle.
        if (resultBundle == null) {
            code = new AccountSDKRspCode(-3, "\u53c2\u6570\u5f02\u5e38");
            data = null;
        } else {
            code = new AccountSDKRspCode(resultBundle.getInt("stat", -1), resultBundle.getString("msg"));
            data = resultBundle.getBundle("data");
        }
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                listener.onCallBack(code, data);
            }
        });
    }
}
