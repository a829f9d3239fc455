/*
 * Supplies a push id taken from the account openid. On vivo phones mPushId is refreshed from the
 * openid while logged in.
 */
package com.vivo.common.manager

import com.vivo.common.util.CommonUtil

object PushIdManager {
    var mPushId: String? = null

    fun getPushId(): String? {
        if (CommonUtil.isVivoPhone()) {
            if (AccountManager.getAccountLoginState()) {
                mPushId = AccountManager.getAccountOpenid()
            }
        }
        // Elsewhere an empty mPushId is answered with the openid, which is not stored.
        if (!CommonUtil.isVivoPhone()) {
            if (mPushId.isNullOrEmpty()) {
                return AccountManager.getAccountOpenid()
            }
        }
        return mPushId
    }
}
