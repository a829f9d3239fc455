/*
 * Account data callback that caches the second argument as the openid when it is non-empty; the
 * other arguments and the flag are ignored.
 */
package com.evmerel.account.base;
import logging.AccountLog;

import android.text.TextUtils;

public final class AccountInfoServiceListener implements OnAccountDataListener {
    @Override
    public final void onAccountInfo(String str, String str2, String str3, boolean z) {
        if (!TextUtils.isEmpty(str2)) {
            AccountLog.d("FBEAccountInfoPresenter", "getAccountInfoByService success");
            AccountInfoCache.getInstance().put("openid", str2);
        }
    }
}
