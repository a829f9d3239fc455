/*
 * Handles the push-notification refusal reply where success always posts "todayRefuse" for
 * messageId. Failure shows the code and message through the presenter's view.
 */
package com.vivo.notification.presenter

import com.vivo.common.event.EventCenter
import com.vivo.common.event.type.MessageHandleEvent
import com.vivo.common.net.parser.OkStringParser
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.util.FCLogUtil

class NotificationPresenterHandleVpushNotificationClosure2(private val messageId: String,
                                                    private val presenter: NotificationPresenter,
                                                    parser: OkStringParser):
        OKHttpResponse<String>(parser) {
    override fun onSuccess(code: Int?, t: String?) {
        FCLogUtil.d("FC.NotificationPresenter", "rejectUseMoreTime response success")
        // No flag is consulted here, unlike the handler that chooses between "nowRefuse" and
        // "refuse".
        EventCenter.post(MessageHandleEvent(messageId, "todayRefuse"))
    }

    override fun onError(errorCode: Int, errorMsg: String?) {
        FCLogUtil.w("FC.NotificationPresenter", "onError errorCode: $errorCode")
        presenter.mView.showAlreadyProcessedMessage(errorCode, errorMsg)
    }
}
