/*
 * Handles the server reply to saving available time: success only logs under the fragment's mTag,
 * while failure logs the error code and reports the code and message through FFPMUtil.
 */
package com.vivo.app_manager.activity

import com.vivo.common.net.parser.OkStringParser
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FFPMUtil

/**
 * 可用时间 保存后 响应
 */
class AvailableTimeUpdateResponse(private val fragment: AvailableTimeFragment,
                                  okStringParser: OkStringParser?) : OKHttpResponse<String?>(okStringParser) {
    override fun onSuccess(code: Int?, t: String?) {
        FCLogUtil.d(fragment.mTag, "updateAvailableDataToNet success")
    }

    override fun onError(errorCode: Int, message: String?) {
        FCLogUtil.d(fragment.mTag, "updateAvailableDataToNet fail and the errorcode is $errorCode")
        FFPMUtil.reportFFPMWithErrorInfo("10104_20",errorCode,message)
    }

}
