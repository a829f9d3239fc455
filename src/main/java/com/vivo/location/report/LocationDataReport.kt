/*
 * Each public function sends one location-screen event: a fixed event id and a one-entry parameter
 * map, passed to report. report stamps the start and end with the same current time, with 0L after
 * them, and sends a fresh HashMap copy of the parameters to DataCollectCenter.
 */
package com.vivo.location.report

import com.vivo.common.dataReport.DataCollectCenter
import com.vivo.common.dataReport.version.DataCollectKey
import com.vivo.common.dataReport.version.DataCollector

/*
 * Reports of the location screens, one single event each, in the form of DataCollector's own.
 * The collector is passed first, as the screens call them.
 */

private fun report(eventId: String, params: Map<String, String>) {
    // One timestamp serves as both start and end, so the event has no span.
    val now = System.currentTimeMillis()
    DataCollectCenter.reportSingleEvent(eventId, now, now, 0L, HashMap(params), false)
}

/**
 * Marker clicks are sent under the same event id as navigation clicks, told apart by the "click"
 * value.
 */
fun report_ClildMarker_Click(collector: DataCollector) =
    report(DataCollectKey.SingleID.MAP_ACTIVYT_CHILD_MARKER_OR_NAVIGATION_CLICK_ID, mapOf("click" to DataCollectKey.MapActivityChildMarkerOrNavigationClick.MAP_ACTIVYT_CHILD_MARKER_CLICK_VALUE))

fun reportClickCustomMapView(collector: DataCollector) =
    report(DataCollectKey.SingleID.CUSTOM_MAP_VIEW_CLICK_ID, mapOf("click" to DataCollectKey.CustomMapViewClick.CUSTOM_MAP_VIEW_CLICK_VALUE))

/**
 * The button value is taken from the annotated FullMapButtonValue set.
 */
fun reportFullMapButtonClick(collector: DataCollector, @DataCollectKey.FullMapButtonValue button: String) =
    report(DataCollectKey.SingleID.FULL_MAP_BUTTON_CLICK_ID, mapOf("button" to button))

/**
 * The warning's show and close events use different ids but carry the same "map_type" key.
 */
fun reportMapShowLocationWarn(collector: DataCollector, @DataCollectKey.MapTypeValue mapType: String) =
    report(DataCollectKey.SingleID.MAP_SHOW_LOCATION_WARN_ID, mapOf("map_type" to mapType))

fun reportMapLocationWarnCloseClick(collector: DataCollector, @DataCollectKey.MapTypeValue mapType: String) =
    report(DataCollectKey.SingleID.MAP_LOCATION_WARN_CLOSE_CLICK_ID, mapOf("map_type" to mapType))

fun reportAddFenceButtonClick(collector: DataCollector) =
    report(DataCollectKey.SingleID.SAFE_GUARD_ADD_FENCE_BUTTON_CLICK_ID, mapOf("click" to DataCollectKey.SafeGuardAddFenceButtonClickValue.CLICK))

fun reportAddFenceSuccess(collector: DataCollector) =
    report(DataCollectKey.SingleID.SAFE_GUARD_ADD_FENCE_SUCCESS_ID, mapOf("succ" to DataCollectKey.SafeGuardAddFenceSuccessValue.SUCCESS))

/**
 * Unlike the others, this carries free text: the tapped fence's name under "card_name".
 */
fun reportFenceItemClick(collector: DataCollector, fenceName: String) =
    report(DataCollectKey.SingleID.SAFE_GUARD_FENCE_ITEM_CLICK_ID, mapOf("card_name" to fenceName))
