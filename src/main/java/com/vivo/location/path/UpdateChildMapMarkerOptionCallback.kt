package com.vivo.location.path

import com.amap.api.maps.model.MarkerOptions

/**
 * 更新子女地图点
 */
interface UpdateChildMapMarkerOptionCallback {
    /**
     * 获取到子女地图点时回调
     *
     * @param markerOptions   点
     */
    fun onGetChildMarkerOption(markerOptions: MarkerOptions)
}
