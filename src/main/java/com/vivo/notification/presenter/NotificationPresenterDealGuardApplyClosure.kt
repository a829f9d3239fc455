/*
 * Handles the reply to a guard-apply request. Success only writes a debug log. Failure writes an
 * error log, and for one error code it first shows a toast.
 */
package com.vivo.notification.presenter

import android.widget.Toast
import com.vivo.common.CommonOperation
import com.vivo.common.net.parser.OkStringParser
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.util.FCLogUtil

class NotificationPresenterDealGuardApplyClosure(parser: OkStringParser):
        OKHttpResponse<String>(parser) {
    override fun onSuccess(code: Int?, t: String?) {
        FCLogUtil.d("FC.NotificationPresenter", "dealGuardApply success")
    }

    override fun onError(errorCode: Int, errorMsg: String?) {
        // Only this code puts errorMsg in front of the user; every other failure is logged only.
        if(errorCode == 1000005001) {
            Toast.makeText(CommonOperation.getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show()
        }
        FCLogUtil.e("FC.NotificationPresenter", "onError")
    }
}
