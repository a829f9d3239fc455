/*
 * Receives, through two callbacks, the map marker options built for one parent marker and for a
 * list of child markers.
 */
package com.vivo.location

import com.amap.api.maps.model.MarkerOptions

import java.util.ArrayList

interface UpdateMapMarkerOptionCallback {

    /**
     * 获取父Marker的转换参数。
     */
    fun onGetParentMarkerOption(markerOptions: MarkerOptions)

    /**
     * 获取多个Child的MarkerOptions
     */
    fun onGetChildMarkerOptionList(markerOptionsList: ArrayList<MarkerOptions>)
}
