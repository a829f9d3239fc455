/*
 * A suspending function object that reads the child location at the activity's selected page,
 * converts it with FCMapUtils.locationFormGPSToLatLng, and returns the activity's reverse-geocoded
 * address for it.
 */
package com.vivo.location

import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.RegeocodeAddress
import com.vivo.location.utils.FCMapUtils
import kotlinx.coroutines.CoroutineScope

// Looks up the address of the currently selected child location for the bottom view
internal class MapActivityUpdateValidBottomViewDeferredClosure1x1(
    private val activity: MapActivity
) : suspend (CoroutineScope) -> RegeocodeAddress? {

    override suspend fun invoke(scope: CoroutineScope): RegeocodeAddress? {
        // mCurrentSelectPageNumber must be a valid index into mChildLocations when this runs, or
        // the lookup throws instead of returning null.
        val location = FCMapUtils.locationFormGPSToLatLng(
            activity,
            activity.mChildLocations[activity.mCurrentSelectPageNumber].location
        )
        return activity.getAddress(LatLonPoint(location.latitude, location.longitude))
    }
}
