/*
 * Response handler for the received-message report request; it only logs the outcome, a fixed line
 * on success and the error code on failure.
 */
package com.vivo.notification.manager

import com.vivo.common.net.parser.OkStringParser
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.util.FCLogUtil

class ReceiveMsgManagerSendReceivedMessageClosure(parser: OkStringParser) :
    OKHttpResponse<String>(parser) {
    override fun onSuccess(code: Int?, t: String?) {
        FCLogUtil.d("FC.ReceiveMsgManager", "sendReceivedMessage onResponse")
    }

    override fun onError(errorCode: Int, message: String?) {
        FCLogUtil.d("FC.ReceiveMsgManager", "sendReceivedMessage onError: $errorCode")
    }
}
