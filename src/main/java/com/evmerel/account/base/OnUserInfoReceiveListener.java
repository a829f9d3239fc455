package com.evmerel.account.base;

import android.os.Bundle;

/**
 * Gets the user info that was asked for.
 */
public interface OnUserInfoReceiveListener {
    void userInfoReceive(AccountSDKRspCode code, Bundle data);
}
