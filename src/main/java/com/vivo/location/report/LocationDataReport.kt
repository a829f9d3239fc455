package com.vivo.location.report

import com.vivo.common.dataReport.DataCollectCenter
import com.vivo.common.dataReport.version.DataCollectKey
import com.vivo.common.dataReport.version.DataCollector

/*
 * Reports of the location screens, one single event each, in the form of DataCollector's own.
 * The collector is passed first, as the screens call them.
 */

private fun report(eventId: String, params: Map<String, String>) {
    val now = System.currentTimeMillis()
    DataCollectCenter.reportSingleEvent(eventId, now, now, 0L, HashMap(params), false)
}

fun report_ClildMarker_Click(collector: DataCollector) =
    report("location|child_marker", mapOf("click_type" to DataCollectKey.MapActivityChildMarkerOrNavigationClick.MAP_ACTIVYT_CHILD_MARKER_CLICK_VALUE))

fun reportClickCustomMapView(collector: DataCollector) =
    report("location|home_map", mapOf("click" to DataCollectKey.CustomMapViewClick.CUSTOM_MAP_VIEW_CLICK_VALUE))

fun reportFullMapButtonClick(collector: DataCollector, @DataCollectKey.FullMapButtonValue button: String) =
    report("location|full_map_button", mapOf("button" to button))

fun reportMapShowLocationWarn(collector: DataCollector, @DataCollectKey.MapTypeValue mapType: String) =
    report("location|fence_warn_show", mapOf("map_type" to mapType))

fun reportMapLocationWarnCloseClick(collector: DataCollector, @DataCollectKey.MapTypeValue mapType: String) =
    report("location|fence_warn_close", mapOf("map_type" to mapType))

fun reportAddFenceButtonClick(collector: DataCollector) =
    report("location|add_fence_button", mapOf("click" to DataCollectKey.SafeGuardAddFenceButtonClickValue.CLICK))

fun reportAddFenceSuccess(collector: DataCollector) =
    report("location|add_fence", mapOf("result" to DataCollectKey.SafeGuardAddFenceSuccessValue.SUCCESS))

fun reportFenceItemClick(collector: DataCollector, fenceName: String) =
    report("location|fence_item", mapOf("fence_name" to fenceName))
