/*
 * Handles the reply to a today-reject request. On success it posts a todayRefuse
 * MessageHandleEvent when messageId is non-null; on failure it only logs the error code.
 */
package com.vivo.notification.services

import com.vivo.common.event.EventCenter
import com.vivo.common.event.type.MessageHandleEvent
import com.vivo.common.net.parser.OkStringParser
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.util.FCLogUtil

class OnStartCommandTodayRejectResponse constructor(
    private val messageId: String?,
    okHttpParser: OkStringParser,
) : OKHttpResponse<String>(okHttpParser) {

    override fun onSuccess(code: Int?, t: String?) {
        FCLogUtil.d(TAG, "rejectUseMoreTime response success")
        messageId?.let {
            // Unlike the other reject response, the label here is fixed and does not depend on any
            // flag.
            EventCenter.post(MessageHandleEvent(it, "todayRefuse"));
        }
    }

    override fun onError(errorCode: Int, message: String?) {
        FCLogUtil.d(TAG, "onError errorCode: $errorCode")
    }

    companion object {
        private const val TAG = "FC.FamilyCareNotificationService"
    }
}
