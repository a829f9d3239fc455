/*
 * Extension functions on DataCollector that each send one event with a fixed ID through
 * DataCollectCenter.reportSingleEvent, carrying a one-entry string map. Every function builds its
 * own map, reads the clock once and passes that value in both time positions, with 0 and false in
 * the last two positions. None of them reads the DataCollector receiver, so it only scopes where
 * the calls are made. Four functions put a caller-supplied string into the map; the other six send
 * a constant "1" under one key.
 */
package com.vivo.usage_stats.report

import com.vivo.common.dataReport.DataCollectCenter
import com.vivo.common.dataReport.version.DataCollectKey
import com.vivo.common.dataReport.version.DataCollector

/**
 * 时间管理打点上报
 */
/* "时间管理"类别曝光 */
fun DataCollector.reportTimeManagerClassesExposure() {
    val params: MutableMap<String, String> = hashMapOf("type" to "1")
    val currentMillis = System.currentTimeMillis()
    // currentMillis is read once, so both time arguments are always equal for these single events.
    DataCollectCenter.reportSingleEvent("A562|10041", currentMillis, currentMillis, 0, params, false)}

/* "时间管理"详情曝光 */
fun DataCollector.reportTimeManagerDetailExposure() {
    val params: MutableMap<String, String> = hashMapOf("exposure" to "1")
    val currentMillis = System.currentTimeMillis()
    DataCollectCenter.reportSingleEvent("A562|10037", currentMillis, currentMillis, 0, params, false)}

/* 设备列表弹窗曝光 */
fun DataCollector.reportTimeManagerDevicesDialogExposed() {
    val params: MutableMap<String, String> = hashMapOf("exposure" to "1")
    val currentMillis = System.currentTimeMillis()
    DataCollectCenter.reportSingleEvent("A562|10022", currentMillis, currentMillis, 0, params, false)}

/* 设备列表弹窗条目点击 */
fun DataCollector.reportTimeManagerDevicesDialogItemClick(@DataCollectKey.NotificationClickValue deviceName: String) {
    val params: MutableMap<String, String> = hashMapOf()
    // deviceName goes in unchanged under "click"; an empty string is not filtered and is reported
    // as an empty value.
    params["click"] = deviceName
    val currentMillis = System.currentTimeMillis()
    DataCollectCenter.reportSingleEvent("A562|10023", currentMillis, currentMillis, 0, params, false)}

/* "时间管理"柱状图曝光 */
fun DataCollector.reportTimeManagerHistogramExposure(@DataCollectKey.TimeManagerClickValue btn: String) {
    val params: MutableMap<String, String> = hashMapOf()
    // The caller's btn value is stored under "page", while the tab-exposure function below stores
    // the same kind of value under "tab".
    params["page"] = btn
    val currentMillis = System.currentTimeMillis()
    DataCollectCenter.reportSingleEvent("A562|10039", currentMillis, currentMillis, 0, params, false)}

/* "时间管理"子tab曝光 */
fun DataCollector.reportTimeManagerTabClickExposure(@DataCollectKey.TimeManagerClickValue btn: String) {
    val params: MutableMap<String, String> = hashMapOf()
    // Same btn input as the histogram event, sent under the "tab" key with a different event ID.
    params["tab"] = btn
    val currentMillis = System.currentTimeMillis()
    DataCollectCenter.reportSingleEvent("A562|10038", currentMillis, currentMillis, 0, params, false)}

/* "时间管理"详细使用情况曝光 */
fun DataCollector.reportTimeManagerUsageDetailsExposure() {
    // The map holds the constant "1", not an actual package name.
    val params: MutableMap<String, String> = hashMapOf("pkg_name" to "1")
    val currentMillis = System.currentTimeMillis()
    DataCollectCenter.reportSingleEvent("A562|10040", currentMillis, currentMillis, 0, params, false)}

/* 规则提示图标点击 */
fun DataCollector.reportUsageRuleTipInfoIconClick() {
    val params: MutableMap<String, String> = hashMapOf("type" to "1")
    val currentMillis = System.currentTimeMillis()
    DataCollectCenter.reportSingleEvent("A562|10153", currentMillis, currentMillis, 0, params, false)}

/* "悬浮窗"曝光 */
fun DataCollector.reportUsageRuleTipPopupWindowExposure() {
    val params: MutableMap<String, String> = hashMapOf("exp" to "1")
    val currentMillis = System.currentTimeMillis()
    DataCollectCenter.reportSingleEvent("A562|10154", currentMillis, currentMillis, 0, params, false)}

/* 规则说明页面曝光，附带来源页面 */
fun DataCollector.reportUsageTimeRuleExplainActivityExposure(pageFrom: String) {
    val params: MutableMap<String, String> = hashMapOf()
    // pageFrom is passed through unchecked, so whatever the calling page supplies is reported as
    // the source.
    params["from"] = pageFrom
    val currentMillis = System.currentTimeMillis()
    DataCollectCenter.reportSingleEvent("A562|10155", currentMillis, currentMillis, 0, params, false)}
