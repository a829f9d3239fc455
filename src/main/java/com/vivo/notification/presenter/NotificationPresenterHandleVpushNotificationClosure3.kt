/*
 * Handles the reply to allowing a guard request from a push notification. Success posts an "agree"
 * MessageHandleEvent for messageId, then logs. Failure logs and hands the code and message to the
 * presenter's view.
 */
package com.vivo.notification.presenter

import com.vivo.common.event.EventCenter
import com.vivo.common.event.type.MessageHandleEvent
import com.vivo.common.net.parser.OkStringParser
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.util.FCLogUtil

class NotificationPresenterHandleVpushNotificationClosure3(private val messageId: String,
                                                    private val presenter: NotificationPresenter,
                                                    parser: OkStringParser):
        OKHttpResponse<String>(parser) {
    override fun onSuccess(code: Int?, t: String?) {
        EventCenter.post(MessageHandleEvent(messageId, "agree"))
        FCLogUtil.d("FC.NotificationPresenter", "handleVpushNotification allow apply guard response success")
    }

    override fun onError(errorCode: Int, errorMsg: String?){
        FCLogUtil.d("FC.NotificationPresenter", "handleVpushNotification allow apply guard response failed")
        // Failure posts no event, so listeners keep the message's current state and only the view
        // reacts.
        presenter.mView.showAlreadyProcessedMessage(errorCode, errorMsg)
    }
}
