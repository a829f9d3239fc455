/*
 * Handles the string response of an exit-family request made from a parent dialog on MineFragment.
 * Errors are only logged, and the dialog stays open. On success the dialog is closed and the
 * fragment's account display is refreshed.
 */
package com.vivo.mine.ui.fragment

import android.content.DialogInterface
import com.vivo.common.net.parser.OkStringParser
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.util.FCLogUtil

class MineFragmentExitFamilyForParentDialogClosure1x1(
    private val fragment: MineFragment,
    private val dialog: DialogInterface?,
    parser: OkStringParser
) : OKHttpResponse<String>(parser) {

    /**
     * Nothing is retried or shown to the user here; the error code and message only reach the
     * warning log.
     */
    override fun onError(errorCode: Int, message: String?) {
        FCLogUtil.w(
            fragment.mTag,
            "exit family failed errorCode = $errorCode ,message = $message"
        )
    }

    override fun onSuccess(code: Int?, data: String?) {
        FCLogUtil.d(fragment.mTag, "requestAccountBind success")
        // The dialog is nullable, so a missing dialog skips the dismiss while the fragment still
        // refreshes below.
        dialog?.dismiss()
        fragment.initAccount()
        fragment.setRoleGone()
    }

}
