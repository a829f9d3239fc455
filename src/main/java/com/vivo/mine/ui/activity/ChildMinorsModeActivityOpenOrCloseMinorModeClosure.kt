/*
 * Handles the reply to switching a child's minor mode on or off, setting ChildMinorsModeActivity's
 * switch and birthday field to the requested state and confirming with a toast.
 */
package com.vivo.mine.ui.activity

import android.widget.Toast

import com.vivo.common.model.ChildDataModel
import com.vivo.common.net.parser.OkStringParser
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.util.FCLogUtil
import com.vivo.mine.R

class ChildMinorsModeActivityOpenOrCloseMinorModeClosure(
    private val isOpen: Boolean,
    private val activity: ChildMinorsModeActivity,
    parser: OkStringParser
) : OKHttpResponse<String>(parser) {
    override fun onSuccess(code: Int?, data: String?) {
        if (isOpen) {
            Toast.makeText(
                activity,
                activity.getString(R.string.already_open_minor_mode_for_child),
                Toast.LENGTH_SHORT
            ).show()
            activity.switchView?.isChecked = true
            activity.mChildBirthday?.isEnabled = true
        } else {
            // Closing also dismisses closeMinorDialog and asks ChildDataModel to pull the bound
            // child accounts again; opening does neither.
            activity.closeMinorDialog?.dismiss()
            activity.switchView?.isChecked = false
            activity.mChildBirthday?.isEnabled = false

            ChildDataModel.getInstance().pullBindChildAccounts()

            Toast.makeText(
                activity,
                activity.getString(R.string.already_close_minor_mode_for_child),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Errors are only logged, so the switch and birthday field keep their previous state.
     */
    override fun onError(errorCode: Int, msg: String?) {
        FCLogUtil.e(activity.mTag, "onError errorCode : $errorCode")
    }
}
