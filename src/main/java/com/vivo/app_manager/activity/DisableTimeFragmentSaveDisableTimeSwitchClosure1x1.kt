/*
 * Handles the reply to saving the disable-time switch: success does nothing, and an error is
 * reported with its code and message through FFPMUtil.
 */
package com.vivo.app_manager.activity

import com.vivo.common.net.parser.OkStringParser
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.util.FFPMUtil

/**
 * 不可用时间 开关的响应
 */
class DisableTimeFragmentSaveDisableTimeSwitchClosure1x1( okStringParser: OkStringParser?)
    : OKHttpResponse<String?>(okStringParser) {

    override fun onSuccess(code: Int?, t: String?) {

    }

    override fun onError(errorCode: Int, message: String?) {
        FFPMUtil.reportFFPMWithErrorInfo("10104_19",errorCode,message)
    }

}
