/*
 * Extension functions on DataCollector that each send one single event to DataCollectCenter, with
 * a fixed event ID and a freshly built string map. Every call reads the clock once and passes that
 * value for both time arguments, then 0 and false. The functions share no state, so they can be
 * called in any order.
 */
package com.vivo.mine.report

import com.vivo.common.dataReport.DataCollectCenter
import com.vivo.common.dataReport.version.DataCollector

import java.util.HashMap

fun DataCollector.reportEditChildIconAndNameExposure() {
    val reportMap =
        hashMapOf("modify" to "1")
    // Both time arguments come from this single reading, so they are always equal.
    val currentTime = System.currentTimeMillis()
    DataCollectCenter.reportSingleEvent(
        "A562|10089",
        currentTime,
        currentTime,
        0,
        reportMap,
        false
    )
}

fun DataCollector.reportClickFamilyGroup() {
    val reportMap =
        hashMapOf("click" to "1")
    val currentTime = System.currentTimeMillis()
    DataCollectCenter.reportSingleEvent(
        "A562|10024",
        currentTime,
        currentTime,
        0,
        reportMap,
        false
    )
}

fun DataCollector.reportScanPage() {
    val reportMap =
        hashMapOf("exposure" to "1")
    val currentTime = System.currentTimeMillis()
    DataCollectCenter.reportSingleEvent(
        "A562|10004",
        currentTime,
        currentTime,
        0,
        reportMap,
        false
    )
}

/**
 * type is put into the map unchanged under result; nothing here checks or maps its value.
 */
fun DataCollector.reportScanSuccessFailed(type: String) {
    val reportMap =
        hashMapOf<String, String>().apply {
            put("result", type)
        }
    val currentTime = System.currentTimeMillis()
    DataCollectCenter.reportSingleEvent(
        "A562|10060",
        currentTime,
        currentTime,
        0,
        reportMap,
        false
    )
}

/**
 * All four arguments are stored as given, empty strings included, under the keys result, poll_ct,
 * ext_inf and fail_cause.
 */
fun DataCollector.reportDetailsLocationSuccessFailed(
    type: String,
    time: String,
    other: String,
    failCause: String
) {
    val mapReport = HashMap<String, String>()
    mapReport["result"] = type
    mapReport["poll_ct"] = time
    mapReport["ext_inf"] = other
    mapReport["fail_cause"] = failCause
    val currentTime = System.currentTimeMillis()
    DataCollectCenter.reportSingleEvent(
        "A562|10062",
        currentTime,
        currentTime,
        0,
        mapReport,
        false
    )
}
