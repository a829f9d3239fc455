/*
 * Handles the reply to an install or uninstall approval and tells the adapter callback the
 * outcome. Success logs and passes true. Failure logs the code, then either toasts the server
 * message or reports the error with the request JSON, and passes false.
 */
package com.vivo.notification.presenter

import android.widget.Toast
import com.vivo.common.CommonOperation
import com.vivo.common.net.parser.OkStringParser
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FFPMUtil
import com.vivo.notification.adapter.NotiAdapter

class NotificationPresenterHandleInstallUnInstallReqClosure(private val callBack: NotiAdapter.AgreeOrRejectCallBack,
                                                      private val json: String,
                                                      parser: OkStringParser):
        OKHttpResponse<String>(parser) {
    override fun onSuccess(code: Int?, t: String?) {
        FCLogUtil.d("FC.NotificationPresenter", "handleInstallUnInstallReq success")
        callBack.isSuccess(true)
    }

    override fun onError(errorCode: Int, errorMsg: String?) {
        FCLogUtil.w("FC.NotificationPresenter", "handleInstallUnInstallReq error errorCode: $errorCode")
        // These two codes show errorMsg as a toast instead of being reported. Any other code is
        // reported under 10104_30 with the request body and message.
        if (errorCode == 1000005001
                || errorCode == 1000006006) {
            Toast.makeText(CommonOperation.getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show()
        } else {
            FFPMUtil.reportFFPMWithErrorInfo("10104_30", errorCode,
                    "InstallUnInstall json:" + json + ",msg:" + errorMsg)
        }
        // Sent after either branch, so each failed reply gives the callback exactly one false.
        callBack.isSuccess(false)
    }
}
