/*
 * Receives the account SDK's callback after a birthday update and copies the returned "birth"
 * value into the activity.
 */
package com.vivo.mine.ui.activity

import android.os.Bundle

import com.evmerel.account.base.AccountSDKRspCode
import com.evmerel.account.base.OnCommandListener
import com.vivo.common.util.FCLogUtil

class ChildMinorsModeActivityShowChildBirthdayDialogClosure(private val activity: ChildMinorsModeActivity) :
    OnCommandListener {
    override fun onCallBack(accountSDKRspCode: AccountSDKRspCode?, bundleData: Bundle?) {
        if (bundleData != null) {
            try {
                val birthday = bundleData.getString("birth")
                activity.childBirthday = birthday
                // runOnUiThread makes resetBirthday touch views on the main thread whatever thread
                // calls back; a null bundle does nothing.
                activity.runOnUiThread { activity.resetBirthday() }
            } catch (e: Exception) { //异常处理
                FCLogUtil.e("updateChildBirthByParent", "callBack error")
            }
        }
    }
}
