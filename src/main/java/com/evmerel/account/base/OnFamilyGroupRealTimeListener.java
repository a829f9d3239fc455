package com.evmerel.account.base;

import android.os.Bundle;

/**
 * Gets the family group read from the account service.
 */
public interface OnFamilyGroupRealTimeListener {
    void onFamilyGroupRealTime(AccountSDKRspCode code, Bundle data);
}
