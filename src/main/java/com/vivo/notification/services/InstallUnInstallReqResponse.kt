/*
 * Handles the server reply to an install or uninstall request. On success it posts a
 * MessageHandleEvent for the message, marked refuse when operation is 0 and agree for any other
 * value. On error it only logs the code.
 */
package com.vivo.notification.services

import com.vivo.common.event.EventCenter
import com.vivo.common.event.type.MessageHandleEvent
import com.vivo.common.net.parser.OkStringParser
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.util.FCLogUtil

class InstallUnInstallReqResponse constructor(
    private val messageId: String?, private val operation: Int,
    okHttpParser: OkStringParser,
) : OKHttpResponse<String>(okHttpParser) {

    override fun onSuccess(code: Int?, t: String?) {
        FCLogUtil.d(TAG, "handleInstallUnInstallReq success")
        //消息处理完成，更新消息状态
        messageId?.let {
            if (operation == 0) {
                EventCenter.post(MessageHandleEvent(it, "refuse"));
            } else {
                EventCenter.post(MessageHandleEvent(it, "agree"));
            }
        }
    }

    override fun onError(errorCode: Int, message: String?) {
        FCLogUtil.d(TAG, "handleInstallUnInstallReq error errorCode: $errorCode")
    }

    companion object {
        private const val TAG = "FC.FamilyCareNotificationService"
    }
}
