/*
 * ImageLoadCallBack that sets the loaded avatar as the icon of a single parent marker option, then
 * hands that same option to optionCallback.
 */
package com.vivo.location

import android.content.Context
import android.graphics.Bitmap

import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.MarkerOptions
import com.vivo.common.util.LogUtil
import com.vivo.location.utils.FCMapUtils

/**
 * 更新地图MarkerOption的家长头像
 */
internal class ParentMarkerAvatarCallback(
    private val context: Context,
    private val markerOption: MarkerOptions,
    private val optionCallback: UpdateMapMarkerOptionCallback
) : GetRoleAvatarBitmap.ImageLoadCallBack {

    override fun onFinish(bitmap: Bitmap?) {
        LogUtil.d("FC.FCMapUtils", "updateParentMarkerOption ImageLoadCallBack onFinish")
        // The bitmap, which may be null, is converted with the child flag set to false. The option
        // is changed in place before it is handed to the callback, so anyone holding the option
        // sees the new icon.
        val mapAvaterBitmap = FCMapUtils.getMapAvaterBitmap(context, bitmap, false)
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(mapAvaterBitmap))
        optionCallback.onGetParentMarkerOption(markerOption)
    }
}
