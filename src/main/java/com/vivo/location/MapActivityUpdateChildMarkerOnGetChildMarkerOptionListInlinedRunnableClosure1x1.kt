/*
 * A Runnable that passes the last device marker to the activity's marker-click handling, and does
 * nothing when that marker is null.
 */
package com.vivo.location

import com.amap.api.maps.model.Marker

class MapActivityUpdateChildMarkerOnGetChildMarkerOptionListInlinedRunnableClosure1x1(
    private val childLastDeviceMarker: Marker?,
    private val activity: MapActivity
) : Runnable {
    override fun run() {
        childLastDeviceMarker?.let(activity::dealMarkerClick)
    }
}
