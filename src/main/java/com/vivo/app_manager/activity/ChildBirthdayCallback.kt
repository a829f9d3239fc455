package com.vivo.app_manager.activity

import android.os.Bundle

import com.evmerel.account.base.AccountSDKRspCode
import com.evmerel.account.base.OnCommandListener
import com.vivo.common.util.FCLogUtil

/**
 * Receives the result of the parent birthday update from the account SDK.
 */
class ChildBirthdayCallback(private val fragment: ChildBirthdayFragment):OnCommandListener {
    override fun onCallBack(accountSDKRspCode: AccountSDKRspCode?, bundleData: Bundle?) {
        if (bundleData != null) {
            try {
                // A missing "birth" key keeps the current birthday and the screen is still refreshed;
                // exceptions are only logged.
                bundleData.getString("birth")?.let { fragment.childBirthday = it }
                if (fragment.activity != null) {
                    fragment.activity!!.runOnUiThread { fragment.resetBirthday() }
                }
            } catch (e: Exception) {
                FCLogUtil.e("updateChildBirthByParent", "callBack error")
            }
        }
    }
}
