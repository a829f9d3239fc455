/*
 * Handles the reply to a reject request. On success it posts a MessageHandleEvent for the message,
 * marked nowRefuse when supportTodayRejectOperate is true and refuse otherwise. Errors are only
 * logged.
 */
package com.vivo.notification.services

import com.vivo.common.event.EventCenter
import com.vivo.common.event.type.MessageHandleEvent
import com.vivo.common.net.parser.OkStringParser
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.util.FCLogUtil

class OnStartCommandRejectResponse constructor(
    private val messageId: String?, private val supportTodayRejectOperate: Boolean,
    okHttpParser: OkStringParser,
) : OKHttpResponse<String>(okHttpParser) {

    override fun onSuccess(code: Int?, t: String?) {
        FCLogUtil.d(TAG, "rejectUseMoreTime response success")
        // Nothing is posted when messageId is null, so no message state changes even though the
        // request succeeded.
        messageId?.let {
            if (supportTodayRejectOperate) {
                EventCenter.post(MessageHandleEvent(it, "nowRefuse"));
            } else {
                EventCenter.post(MessageHandleEvent(it, "refuse"));
            }
        }
    }

    override fun onError(errorCode: Int, message: String?) {
        FCLogUtil.d(TAG, "onError errorCode: $errorCode")
    }

    companion object {
        private const val TAG = "FC.FamilyCareNotificationService"
    }
}
