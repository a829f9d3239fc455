/*
 * Handles the reply to an install or uninstall decision tied to a message. Success posts a
 * MessageHandleEvent so listeners can update that message. Failure passes the code and message to
 * the presenter's view and posts no event.
 */
package com.vivo.notification.presenter

import com.vivo.common.event.EventCenter
import com.vivo.common.event.type.MessageHandleEvent
import com.vivo.common.net.parser.OkStringParser
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.util.FCLogUtil

class NotificationPresenterHandleInstallUnInstallReqClosure2(private val messageId: String?,
                                                      private val operation: Int,
                                                      private val presenter: NotificationPresenter,
                                                      parser: OkStringParser):
        OKHttpResponse<String>(parser) {
    override fun onSuccess(code: Int?, t: String?) {
        FCLogUtil.d("FC.NotificationPresenter", "handleInstallUnInstallReq success")
        // A null messageId posts nothing. Operation 0 maps to "refuse"; any other value, such as
        // 1, maps to "agree".
        messageId?.let {
            EventCenter.post(MessageHandleEvent(it, if (operation == 0) "refuse"
            else "agree"))
        }
    }

    override fun onError(errorCode: Int, errorMsg: String?) {
        FCLogUtil.w("FC.NotificationPresenter", "handleInstallUnInstallReq error errorCode: $errorCode")
        presenter.mView.showAlreadyProcessedMessage(errorCode, errorMsg)
    }


}
