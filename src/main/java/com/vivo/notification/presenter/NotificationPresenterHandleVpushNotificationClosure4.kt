/*
 * Handles the push-notification reply that, on success, posts a "refuse" MessageHandleEvent for
 * messageId. Failure hands the code and message to the presenter's view, with both paths logging
 * at debug level.
 */
package com.vivo.notification.presenter

import com.vivo.common.event.EventCenter
import com.vivo.common.event.type.MessageHandleEvent
import com.vivo.common.net.parser.OkStringParser
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.util.FCLogUtil

class NotificationPresenterHandleVpushNotificationClosure4(private val messageId: String,
                                                    private val presenter: NotificationPresenter,
                                                    parser: OkStringParser): OKHttpResponse<String>(parser) {
    override fun onSuccess(code: Int?, t: String?) {
        EventCenter.post(MessageHandleEvent(messageId, "refuse"))
        FCLogUtil.d("FC.NotificationPresenter", "handleVpushNotification allow apply guard response success")
    }

    override fun onError(errorCode: Int, errorMsg: String?) {
        FCLogUtil.d("FC.NotificationPresenter", "handleVpushNotification allow apply guard response failed")
        // No event is posted on failure, so the message keeps its state and only the view reacts.
        presenter.mView.showAlreadyProcessedMessage(errorCode, errorMsg)
    }

}
