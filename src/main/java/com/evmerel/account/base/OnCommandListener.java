package com.evmerel.account.base;

import android.os.Bundle;

/**
 * Gets the result of a command run by the account client.
 */
public interface OnCommandListener {
    void onCallBack(AccountSDKRspCode code, Bundle data);
}
