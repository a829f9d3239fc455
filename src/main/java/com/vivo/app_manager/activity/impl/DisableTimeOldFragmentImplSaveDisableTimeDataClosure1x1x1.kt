/*
 * Handles the string response of an HTTP request built on OKHttpResponse. Both callbacks only
 * write log lines under impl's tag and change no state in impl.
 */
package com.vivo.app_manager.activity.impl

import com.vivo.common.net.parser.OkStringParser
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.util.FCLogUtil

/**
 * 上传禁用时间段返回的response类
 */
class DisableTimeOldFragmentImplSaveDisableTimeDataClosure1x1x1(
        private val impl: DisableTimeOldFragmentImpl,
        parser: OkStringParser?) : OKHttpResponse<String>(parser) {

    override fun onError(errorCode: Int, message: String?) {
        // Only the error code is logged; message is dropped, and there is no retry or user
        // feedback.
        FCLogUtil.e(this.impl.mTag, "updateDisableTimeToNet fail and the errorCode is " +
            " $errorCode")
    }

    override fun onSuccess(code: Int?, t: String?) {
        // The body t and code are ignored.
        FCLogUtil.d(this.impl.mTag, "updateDisableTimeToNet success")
    }
}
