/*
 * Map click listener that deliberately ignores every tap.
 */
package com.vivo.location

import com.amap.api.maps.AMap
import com.amap.api.maps.model.LatLng

internal object MapClickNoOp : AMap.OnMapClickListener {
    override fun onMapClick(lng: LatLng) {
    }
}
