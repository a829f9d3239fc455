package com.vivo.mine.datareport

import com.vivo.common.dataReport.DataCollectCenter
import com.vivo.common.dataReport.version.DataCollector

/**
 * The scan page's permission was granted: sent on the scan page's event with "permission" set,
 * start and end at the same moment, like the other reports.
 */
fun DataCollector.reportStoragePermissionGranted() {
    val currentTime = System.currentTimeMillis()
    DataCollectCenter.reportSingleEvent(
        "A562|10004",
        currentTime,
        currentTime,
        0,
        hashMapOf("permission" to "1"),
        false
    )
}
