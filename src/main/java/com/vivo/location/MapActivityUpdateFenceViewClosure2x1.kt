/*
 * Receives safe-fence marker options, stores them on the activity, and then, on the main
 * dispatcher, adjusts the fence marker positions against the map, the fence list and the child's
 * last location before redrawing the child marker. Child marker option results are ignored.
 */
package com.vivo.location

import com.amap.api.maps.model.MarkerOptions
import com.vivo.common.util.FCLogUtil
import com.vivo.location.callback.UpdateMapMarkerOptionCallback
import com.vivo.location.rail.dto.FenceDTO
import com.vivo.location.utils.FCMapUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MapActivityUpdateFenceViewClosure2x1(
    private val activity: MapActivity,
    private val scope: CoroutineScope,
    private val fenceList: ArrayList<FenceDTO>
) : UpdateMapMarkerOptionCallback {
    override fun onGetSafeFenceMarkerOption(markerOptionsList: ArrayList<MarkerOptions>) {
        // Clearing first makes the activity's list hold only the latest batch of options.
        activity.mFenceListMarkerOptions.clear()
        activity.mFenceListMarkerOptions.addAll(markerOptionsList)
        FCLogUtil.d(activity.mTag, "onGetSafeFenceMarkerOption")
        // The map and marker updates run in the given scope on the main dispatcher, after the list
        // has been replaced.
        scope.launch(Dispatchers.Main) {
            FCMapUtils.adapterSafeFenceMarkerPosition(
                activity.mMapFragment.mapView?.getMap(),
                activity.mFenceListMarkerOptions,
                fenceList,
                activity.mChildLastDeviceLatLng
            )
            activity.updateChildMarker(activity.mShowDevice)
        }
    }

    override fun onGetChildMarkerOptionList(markerOptionsList: ArrayList<MarkerOptions>) = Unit
}
