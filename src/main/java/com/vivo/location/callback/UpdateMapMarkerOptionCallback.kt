package com.vivo.location.callback

import com.amap.api.maps.model.MarkerOptions

import java.util.ArrayList

/** Receives marker options once their avatars or icons are drawn. */
interface UpdateMapMarkerOptionCallback {
    fun onGetChildMarkerOptionList(markerOptionsList: ArrayList<MarkerOptions>)

    fun onGetSafeFenceMarkerOption(markerOptionsList: ArrayList<MarkerOptions>)
}
