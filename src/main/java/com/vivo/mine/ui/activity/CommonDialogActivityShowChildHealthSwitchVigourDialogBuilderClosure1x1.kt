/*
 * Handles a string HTTP response on behalf of a CommonDialogActivity. Both outcomes only write a
 * debug log under the activity's tag. Errors log the code but not the reason, and success ignores
 * the response body.
 */
package com.vivo.mine.ui.activity

import com.vivo.common.net.parser.OkStringParser
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.util.FCLogUtil

class CommonDialogActivityShowChildHealthSwitchVigourDialogBuilderClosure1x1(private val mActivity: CommonDialogActivity, stringParser: OkStringParser?) : OKHttpResponse<String>(stringParser) {

    override fun onError(errorCode: Int, reason: String?) {
        FCLogUtil.d(mActivity.mTag, "openMultiHealthy onError errorCode: $errorCode")
    }

    override fun onSuccess(successCode: Int?, responseResult: String?) {
        FCLogUtil.d(mActivity.mTag, "openMultiHealthy response success")

    }
}
