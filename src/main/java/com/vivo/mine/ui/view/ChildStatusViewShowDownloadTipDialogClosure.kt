/*
 * Handles a click in the resource download tip dialog by reporting the click with the current
 * network type, saving a preference flag that waits for Wi-Fi, and then closing the dialog.
 */
package com.vivo.mine.ui.view

import android.view.View
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.util.NetworkUtils
import com.vivo.common.util.PreferenceModel
import com.vivo.mine.reportResourceDownloadDialogClick

/**
 *
 * Description: 基础资源更新提示-点击下载监听
 *
 */
internal class ChildStatusViewShowDownloadTipDialogClosure(private val downloadDialog: ResourceDownLoadDialog) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        // A Wi-Fi connection is reported as "2", and any other state as "1".
        val wifiStatus = if (NetworkUtils.isWifiConnected()) "2" else "1"
        DataCollector.reportResourceDownloadDialogClick(
            "2",
            wifiStatus
        )

        PreferenceModel.put("download_resource_when_connect_wifi", true)
        downloadDialog.dismiss()
    }
}
