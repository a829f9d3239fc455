/*
 * Handles the reply to a notification-list request for one page and type. A parsed list goes to
 * the presenter's view. Page 1 of a resume load also marks the red dot read. Failures are
 * reported, except for four codes, and always shown to the view as a network error.
 */
package com.vivo.notification.presenter

import com.vivo.common.model.HomeDataModel
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.util.FFPMUtil
import com.vivo.notification.bean.NotiListBean

class NotificationPresenterGetNotificationByTypeClosure(private val pageNo: Int,
                                                  private val isResume: Boolean,
                                                  private val presenter: NotificationPresenter,
                                                  private val type: String?,
                                                  parser: NotificationPresenterGetNotificationByTypeClosure2): OKHttpResponse<NotiListBean>(parser) {
    override fun onSuccess(code: Int?, t: NotiListBean?) {
        // A null body skips the view update, but the red-dot step below still runs.
        t?.let {
            presenter.mView.showNotifiView(it, isResume, type)
        }
        if (pageNo == 1 && isResume) {
            HomeDataModel.getInstance().postRedDotRead()
        }
    }

    override fun onError(errorCode: Int, errorMsg: String?){
        // Codes -1000, -100, 1000003001 and 1000003002 are not reported. Other codes go under key
        // 10104_29 with text such as "type:all,msg:x" when type is null. A null errorMsg gives
        // ",msg:null".
        if (errorCode != -1000
                && errorCode != -100
                && errorCode != 1000003001
                && errorCode != 1000003002) {
            FFPMUtil.reportFFPMWithErrorInfo("10104_29",
                    errorCode, "type:" + when(type) {
                        null -> "all"
                        else -> type
                    } .let { stringType ->
                        errorMsg.let{ msg ->
                            stringType + ",msg:" + msg
                        }
                    })
        }
        // Runs whether or not the error was reported above.
        presenter.mView.showNetError(errorCode)
    }
}
