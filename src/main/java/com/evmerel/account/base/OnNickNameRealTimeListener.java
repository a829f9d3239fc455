package com.evmerel.account.base;

import android.os.Bundle;

/**
 * Gets the nickname and real name read from the account service.
 */
public interface OnNickNameRealTimeListener {
    void onNickNameRealTime(AccountSDKRspCode code, Bundle data);
}
