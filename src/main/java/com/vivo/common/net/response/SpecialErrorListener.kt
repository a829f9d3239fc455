/*
 * UI callbacks that ResponseHandler calls for special server error codes, such as reminder,
 * update, child-login and token-expired dialogs.
 */
package com.vivo.common.net.response

interface SpecialErrorListener {

    fun diaplayChildHasLoginDialog(data: Any?)

    fun diaplayOtherDeviceHasLoginDialog()

    fun displayCommonRemindDialog(msg: String?)

    fun diaplayChildClearDataDialog()

    fun showAccountTokenExpiredDialog()

    fun displayBabyHasNoDevices(errorCode: Int, errorMsg: String?, data: Any?, errorUrl: String?)

    fun requestAcces(fromOkhttp: Boolean)

    fun displayUpdateDialog(ingoreClickState: Int)
}
