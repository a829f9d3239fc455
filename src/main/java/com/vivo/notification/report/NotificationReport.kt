@file:JvmName("NotificationReport")

package com.vivo.notification.report

import com.vivo.common.dataReport.DataCollectCenter
import com.vivo.common.dataReport.version.DataCollectKey
import com.vivo.common.dataReport.version.DataCollector

/**
 * Click reports of the notification screen, sent through the data collector like the app's other
 * single events.
 */
private fun report(eventId: String, params: HashMap<String, String>) {
    val now = System.currentTimeMillis()
    DataCollectCenter.reportSingleEvent(eventId, now, now, 0L, params, false)
}

/** A reply to a child's request for more time: 1 agree, 2 refuse, 3 refuse for today. */
fun reportChildApplyAppDelayOperateClick(collector: DataCollector, pkgName: String, operate: String) {
    report("A562|10201", hashMapOf("pkg" to pkgName, "operate" to operate))
}

/** A reply to an install (1) or uninstall (2) request: operation 1 agree, 0 refuse. */
fun reportInstallUninstallNotiButtonClick(collector: DataCollector, optionType: String, operationType: String) {
    report(DataCollectKey.SingleID.INSTALL_UNINSTALL_NOTI_BUTTON_CLICK_ID, hashMapOf("type" to optionType, "operate" to operationType))
}

/** A choice in the allow-more-time dialog. */
fun reportMoreTimeDialogClick(collector: DataCollector, button: String) {
    report(DataCollectKey.SingleID.MORE_TIME_DIALOG_CLICK_ID, hashMapOf(DataCollectKey.ParamKey.ALLOW_MORE_TIOME_BUTTON to button))
}
