/*
 * Handles the reply to refusing a request raised by a push notification. Success posts a
 * MessageHandleEvent for messageId. Failure passes the code and message to the presenter's view.
 */
package com.vivo.notification.presenter

import com.vivo.common.event.EventCenter
import com.vivo.common.event.type.MessageHandleEvent
import com.vivo.common.net.parser.OkStringParser
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.util.FCLogUtil

class NotificationPresenterHandleVpushNotificationClosure(private val messageId: String,
                                                    private val supportTodayRejectOperate: Boolean,
                                                    private val presenter: NotificationPresenter,
                                                    parser: OkStringParser):
        OKHttpResponse<String>(parser) {
    override fun onSuccess(code: Int?, t: String?) {
        FCLogUtil.d("FC.NotificationPresenter", "rejectUseMoreTime response success")
        // The flag picks the action string: true sends "nowRefuse", false sends "refuse".
        EventCenter.post(MessageHandleEvent(messageId, if (supportTodayRejectOperate) "nowRefuse"
        else "refuse"))
    }

    override fun onError(errorCode: Int, errorMsg: String?) {
        FCLogUtil.w("FC.NotificationPresenter", "onError errorCode: $errorCode")
        presenter.mView.showAlreadyProcessedMessage(errorCode, errorMsg)
    }

}
