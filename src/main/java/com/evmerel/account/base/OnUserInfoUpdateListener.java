package com.evmerel.account.base;

import android.os.Bundle;

/**
 * Gets the result of a user info update.
 */
public interface OnUserInfoUpdateListener {
    void userInfoUpdate(AccountSDKRspCode code, Bundle data);
}
