/*
 * Reports the outcome of a child birthday update to commandListener, wrapping the result code and
 * msg in an AccountSDKRspCode. Results arrive on the supplied handler's thread, and they are
 * dropped while no listener is set.
 */
package com.evmerel.account.base.resultreceiver;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.evmerel.account.base.AccountSDKRspCode;
import com.evmerel.account.base.OnCommandListener;

public class UpdateChildBirthResultReceiver extends ResultReceiver {

    public OnCommandListener commandListener;

    public UpdateChildBirthResultReceiver(Handler handler) {
        super(handler);
    }

    @Override
    public final void onReceiveResult(int i, Bundle bundle) {
        super.onReceiveResult(i, bundle);
        if (this.commandListener != null) {
            String msg = bundle.getString("msg");
            // Code 0 also forwards the nested data bundle; every other code passes null data.
            if (i == 0) {
                this.commandListener.onCallBack(new AccountSDKRspCode(i, msg), bundle.getBundle("data"));
            } else {
                this.commandListener.onCallBack(new AccountSDKRspCode(i, msg), null);
            }
        }
    }
}
