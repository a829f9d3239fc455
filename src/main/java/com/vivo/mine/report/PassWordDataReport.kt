/*
 * Each extension function on DataCollector sends one single event to DataCollectCenter, with its
 * own event ID and a new one-entry string map. Each reads the clock once and passes that value for
 * both time arguments, then 0 and false. The functions share no state and may be called in any
 * order. They differ only in event ID, in map key, and, for one of them, in a value the caller
 * supplies.
 */
package com.vivo.mine.report

import com.vivo.common.dataReport.DataCollectCenter
import com.vivo.common.dataReport.version.DataCollector

fun DataCollector.reportSetPwdClickExposure() {
    val reportMap =
        hashMapOf("click" to "1")
    val currentTime = System.currentTimeMillis()
    DataCollectCenter.reportSingleEvent(
        "A562|10126",
        currentTime,
        currentTime,
        0,
        reportMap,
        false
    )
}

fun DataCollector.reportChangeSafeQuestionClickExposure() {
    val reportMap =
        hashMapOf("click" to "1")
    val currentTime = System.currentTimeMillis()
    DataCollectCenter.reportSingleEvent(
        "A562|10125",
        currentTime,
        currentTime,
        0,
        reportMap,
        false
    )
}

/**
 * clickType is the only caller input in this file and is sent unchanged under click_type.
 */
fun DataCollector.reportChoseVerityQuestionOrClickRelevanceVivoExposure(clickType: String) {
    val reportMap =
        hashMapOf<String, String>().apply {
            put("click_type", clickType)
        }
    val currentTime = System.currentTimeMillis()
    DataCollectCenter.reportSingleEvent(
        "A562|10124",
        currentTime,
        currentTime,
        0,
        reportMap,
        false
    )
}

fun DataCollector.reportForgetPwdClickExposure() {
    val reportMap =
        hashMapOf("click" to "1")
    val currentTime = System.currentTimeMillis()
    DataCollectCenter.reportSingleEvent(
        "A562|10123",
        currentTime,
        currentTime,
        0,
        reportMap,
        false
    )
}

/**
 * Sends the same click map as reportSetPwdClickExposure and reportChangePassWordExposure, so only
 * the event ID tells these reports apart.
 */
fun DataCollector.reportSetPassWordExposure() {
    val reportMap =
        hashMapOf("click" to "1")
    val currentTime = System.currentTimeMillis()
    DataCollectCenter.reportSingleEvent(
        "A562|10032",
        currentTime,
        currentTime,
        0,
        reportMap,
        false
    )
}

/**
 * The success reports here and in reportChangePassWordSucessExposure use the key succ instead of
 * click.
 */
fun DataCollector.reportSetPassWordSuccessExposure() {
    val reportMap =
        hashMapOf("succ" to "1")
    val currentTime = System.currentTimeMillis()
    DataCollectCenter.reportSingleEvent(
        "A562|10033",
        currentTime,
        currentTime,
        0,
        reportMap,
        false
    )
}

fun DataCollector.reportChangePassWordExposure() {
    val reportMap =
        hashMapOf("click" to "1")
    val currentTime = System.currentTimeMillis()
    DataCollectCenter.reportSingleEvent(
        "A562|10034",
        currentTime,
        currentTime,
        0,
        reportMap,
        false
    )
}

fun DataCollector.reportChangePassWordSucessExposure() {
    val reportMap =
        hashMapOf("succ" to "1")
    val currentTime = System.currentTimeMillis()
    DataCollectCenter.reportSingleEvent(
        "A562|10035",
        currentTime,
        currentTime,
        0,
        reportMap,
        false
    )
}

/**
 * Same structure as the other click reports; event ID A562|10036 is what separates it from them.
 */
fun DataCollector.reportMapRefreshClickExposure() {
    val reportMap =
        hashMapOf("click" to "1")
    val currentTime = System.currentTimeMillis()
    DataCollectCenter.reportSingleEvent(
        "A562|10036",
        currentTime,
        currentTime,
        0,
        reportMap,
        false
    )
}
