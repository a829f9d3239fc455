/*
 * Handles the reply to an openHealthy request for one message. Success only logs. Failure logs a
 * warning and reports the error with the messageId and server message.
 */
package com.vivo.notification.presenter

import com.vivo.common.net.parser.OkStringParser
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FFPMUtil

class NotificationPresenterOpenHealthyClosure(private val messageId: String,
                                        parser: OkStringParser): OKHttpResponse<String>(parser) {
    override fun onSuccess(code: Int?, t: String?) {
        FCLogUtil.d("FC.NotificationPresenter", "openHealthy response success")
    }

    override fun onError(errorCode: Int, errorMsg: String?) {
        FCLogUtil.w("FC.NotificationPresenter", "openHealthy onError errorCode: $errorCode")
        // Shares key 10104_30 with the install reply; the "openHealthy messageId:" prefix tells
        // the reports apart.
        FFPMUtil.reportFFPMWithErrorInfo("10104_30", errorCode,
                "openHealthy messageId:" + messageId + ",msg:" + errorMsg)
    }
}
