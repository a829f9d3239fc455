package com.evmerel.account.base;

import android.os.Bundle;

/**
 * Result of a child account's automatic login through the account app.
 */
public interface OnChildAutoLoginListener {
    void onChildAutoLogin(AccountSDKRspCode code, Bundle data);
}
