/*
 * Each extension function on DataCollector builds a map of string event parameters and passes it,
 * with either a fixed event id or one the caller gives, to DataCollectCenter.reportSingleEvent.
 * Every call reads the clock once, passes that value as both time arguments, and passes 0L and
 * false as the last two arguments. None of the functions touches the DataCollector receiver, which
 * only scopes them. reportAccountSize also writes a timestamp to PreferenceModel before reporting.
 * reportBindSucceed reports nothing when CommonUtil.isFastTrackBindSuccess() is true. No state is
 * kept between calls, so the functions can be called in any order.
 */
package com.vivo.mine

import com.vivo.common.dataReport.DataCollectCenter
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.PreferenceModel

import java.util.Date
import java.util.HashMap

/**
 * The payload always carries exp set to "1", and network is passed through unchanged, so the map
 * holds exactly two keys.
 */
fun DataCollector.reportResourceDownloadDialogExposure(network: String) {
    val resourceDownloadDialogExposureInfo = HashMap<String, String>().apply {
        put("exp", "1")
        put("network", network)
    }

    // The clock is read once so both time arguments carry the same millisecond value.
    val currentTimeMillis = System.currentTimeMillis()
    DataCollectCenter.reportSingleEvent("A562|10028", currentTimeMillis, currentTimeMillis, 0L, resourceDownloadDialogExposureInfo, false)
}

/**
 * This differs from the exposure report only in the event id and in the key "click", which carries
 * the caller's button label in place of the constant "1".
 */
fun DataCollector.reportResourceDownloadDialogClick(clickButton: String, network: String) {
    val resourceDownloadDialogExposureInfo = HashMap<String, String>().apply {
        put("click", clickButton)
        put("network", network)
    }

    val currentTimeMillis = System.currentTimeMillis()
    DataCollectCenter.reportSingleEvent("A562|10029", currentTimeMillis, currentTimeMillis, 0L, resourceDownloadDialogExposureInfo, false)
}

/**
 * The payload is the constant exposure set to "1" and takes no caller input.
 */
fun DataCollector.reportSetPrePareExposure() {
    val reportInfoMap = hashMapOf("exposure" to "1")
    val currentTimeMillis = System.currentTimeMillis()
    DataCollectCenter.reportSingleEvent("A562|10070", currentTimeMillis, currentTimeMillis, 0L, reportInfoMap, false)
}

/**
 * This and the next function send the same page key but report under different fixed event ids, so
 * swapping calls changes which event is counted.
 */
fun DataCollector.reportHelpIconExposure(page: String) {
    val reportInfoMap = HashMap<String, String>().apply {
        put("page", page)
    }
    val currentTimeMillis = System.currentTimeMillis()
    DataCollectCenter.reportSingleEvent("A562|10073", currentTimeMillis, currentTimeMillis, 0L, reportInfoMap, false)
}

fun DataCollector.reportHelpIconClickExposure(page: String) {
    val reportInfoMap = HashMap<String, String>().apply {
        put("page", page)
    }
    val currentTimeMillis = System.currentTimeMillis()
    DataCollectCenter.reportSingleEvent("A562|10072", currentTimeMillis, currentTimeMillis, 0L, reportInfoMap, false)
}

fun DataCollector.reportGuardianFailureExposure() {
    val reportInfoMap = hashMapOf("exposure" to "1")
    val currentTimeMillis = System.currentTimeMillis()
    DataCollectCenter.reportSingleEvent("A562|10076", currentTimeMillis, currentTimeMillis, 0L, reportInfoMap, false)
}

/**
 * The caller's type is stored under the key "button".
 */
fun DataCollector.reportGuardianFailureClickExposure(type: String) {
    val reportInfoMap = HashMap<String, String>().apply {
        put("button", type)
    }
    val currentTimeMillis = System.currentTimeMillis()
    DataCollectCenter.reportSingleEvent("A562|10077", currentTimeMillis, currentTimeMillis, 0L, reportInfoMap, false)
}

/**
 * hashMapOf returns a mutable HashMap, which lets if_nonage be added afterwards; an ifNonage of 1
 * is sent as the string "1".
 */
fun DataCollector.reportAccountDetailsExposure(ifNonage: Int) {
    val reportInfoMap = hashMapOf("exposure" to "1")
    reportInfoMap["if_nonage"] = ifNonage.toString()
    val currentTimeMillis = System.currentTimeMillis()
    DataCollectCenter.reportSingleEvent("A562|10079", currentTimeMillis, currentTimeMillis, 0L, reportInfoMap, false)
}

fun DataCollector.reportAccountDetailsClickExposure(type: String) {
    val reportInfoMap = HashMap<String, String>().apply {
        put("button", type)
    }
    val currentTimeMillis = System.currentTimeMillis()
    DataCollectCenter.reportSingleEvent("A562|10080", currentTimeMillis, currentTimeMillis, 0L, reportInfoMap, false)
}

/**
 * The three bind-process reports take the event id from the caller and differ only in their single
 * payload key (exposure, click or success), which is always set to "1".
 */
fun DataCollector.reportBindProcessExposure(eventId: String) {
    val reportInfoMap = HashMap<String, String>().apply {
        put("exposure", "1")
    }
    val currentTimeMillis = System.currentTimeMillis()
    DataCollectCenter.reportSingleEvent(eventId, currentTimeMillis, currentTimeMillis, 0L, reportInfoMap, false)
}

fun DataCollector.reportBindProcessClick(eventId: String) {
    val reportInfoMap = HashMap<String, String>().apply {
        put("click", "1")
    }
    val currentTimeMillis = System.currentTimeMillis()
    DataCollectCenter.reportSingleEvent(eventId, currentTimeMillis, currentTimeMillis, 0L, reportInfoMap, false)
}

fun DataCollector.reportBindProcessSuccess(eventId: String) {
    val reportInfoMap = HashMap<String, String>().apply {
        put("success", "1")
    }
    val currentTimeMillis = System.currentTimeMillis()
    DataCollectCenter.reportSingleEvent(eventId, currentTimeMillis, currentTimeMillis, 0L, reportInfoMap, false)
}

/**
 * Unlike the other click reports, this one puts the caller's value under "click" rather than
 * "button".
 */
fun DataCollector.reportBindProcessCantBindOneselfClick(clickType: String) {
    val reportInfoMap = HashMap<String, String>().apply {
        put("click", clickType)
    }
    val currentTimeMillis = System.currentTimeMillis()
    DataCollectCenter.reportSingleEvent("A562|10098", currentTimeMillis, currentTimeMillis, 0L, reportInfoMap, false)
}

/**
 * This and the next two functions share the payload shape button set to clickType and differ only
 * in their fixed event id.
 */
fun DataCollector.reportDeleteOrCommonButtonClick(clickType: String) {
    val reportInfoMap = HashMap<String, String>().apply {
        put("button", clickType)
    }
    val currentTimeMillis = System.currentTimeMillis()
    DataCollectCenter.reportSingleEvent("A562|10117", currentTimeMillis, currentTimeMillis, 0L, reportInfoMap, false)
}

fun DataCollector.reportDeleteChildSpaceButtonClick(clickType: String) {
    val reportInfoMap = HashMap<String, String>().apply {
        put("button", clickType)
    }
    val currentTimeMillis = System.currentTimeMillis()
    DataCollectCenter.reportSingleEvent("A562|10116", currentTimeMillis, currentTimeMillis, 0L, reportInfoMap, false)
}

fun DataCollector.reportRetainChildSpaceButtonClick(clickType: String) {
    val reportInfoMap = HashMap<String, String>().apply {
        put("button", clickType)
    }
    val currentTimeMillis = System.currentTimeMillis()
    DataCollectCenter.reportSingleEvent("A562|10115", currentTimeMillis, currentTimeMillis, 0L, reportInfoMap, false)
}

/**
 * The size arrives as a string and is sent as is under "num".
 */
fun DataCollector.reportAccountSize(size: String) {
    val reportInfoMap = HashMap<String, String>().apply {
        put("num", size)
    }
    // The timestamp is stored before reporting, so it is still updated if reportSingleEvent throws
    // afterwards.
    PreferenceModel.put("last_report_account_size_time", Date().time)
    val currentTimeMillis = System.currentTimeMillis()
    DataCollectCenter.reportSingleEvent("A562|10010", currentTimeMillis, currentTimeMillis, 0L, reportInfoMap, false)
}

fun DataCollector.reportBindSucceed() {
    // When the fast-track check returns true, only a debug log is written and no event is sent.
    if (CommonUtil.isFastTrackBindSuccess()) {
        FCLogUtil.d("DataCollector", "reportBindSucceed  fast track , return")
        return
    }
    val reportInfoMap = hashMapOf("succ" to "1")
    val currentTimeMillis = System.currentTimeMillis()
    DataCollectCenter.reportSingleEvent("A562|10013", currentTimeMillis, currentTimeMillis, 0L, reportInfoMap, false)
}

/**
 * Both scenes and button are copied from the arguments, so the map holds exactly two keys.
 */
fun DataCollector.reportUnbindPageButtonClick(scenes: String, button: String) {
    val reportInfoMap = HashMap<String, String>().apply {
        put("scenes", scenes)
        put("button", button)
    }

    val currentTimeMillis = System.currentTimeMillis()
    DataCollectCenter.reportSingleEvent("A562|10114", currentTimeMillis, currentTimeMillis, 0L, reportInfoMap, false)
}

/**
 * The single argument is stored under the key "scenes".
 */
fun DataCollector.reportUnbindButtonClick(clickType: String) {
    val reportInfoMap = HashMap<String, String>().apply {
        put("scenes", clickType)
    }
    val currentTimeMillis = System.currentTimeMillis()
    DataCollectCenter.reportSingleEvent("A562|10113", currentTimeMillis, currentTimeMillis, 0L, reportInfoMap, false)
}
