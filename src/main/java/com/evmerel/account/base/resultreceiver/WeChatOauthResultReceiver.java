/*
 * Maps a WeChat OAuth result onto a user-info callback through CallbackDispatcher. Every result
 * code is logged first, even when no listener is set, and results are dropped while the listener
 * is null.
 */
package com.evmerel.account.base.resultreceiver;

import android.os.Bundle;
import android.os.ResultReceiver;

import com.evmerel.account.base.AccountSdkLog;
import com.evmerel.account.base.CallbackDispatcher;
import com.evmerel.account.base.OnUserInfoReceiveListener;

public class WeChatOauthResultReceiver extends ResultReceiver {

    public OnUserInfoReceiveListener userInfoListener;

    public WeChatOauthResultReceiver() {
        super(null);
    }

    @Override
    public final void onReceiveResult(int i, Bundle bundle) {
        super.onReceiveResult(i, bundle);
        AccountSdkLog.logInfo("WeChatOauthResultReceiver", "resultCode:" + i);
        if (this.userInfoListener != null) {
            int rspCode;
            String rspMsg;
            // -1 becomes response code 0; every other result code becomes -11, and the bundle is
            // forwarded unchanged in both cases.
            if (i == -1) {
                rspCode = 0;
                rspMsg = "oauth callback";
            } else {
                rspCode = -11;
                rspMsg = "oauth cancel";
            }
            CallbackDispatcher.dispatch(rspCode, rspMsg, this.userInfoListener, bundle);
        }
    }
}
