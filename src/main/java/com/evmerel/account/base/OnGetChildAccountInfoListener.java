package com.evmerel.account.base;

import android.os.Bundle;

/**
 * Gets the child account info (avatar, nickname, id).
 */
public interface OnGetChildAccountInfoListener {
    void getChildInfo(AccountSDKRspCode code, Bundle data);
}
