/*
 * ImageLoadCallBack that gives every child marker option on the map the same avatar once the
 * avatar image has loaded, then passes the updated list on through optionCallback.
 */
package com.vivo.location

import android.content.Context
import android.graphics.Bitmap

import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.MarkerOptions
import com.vivo.common.util.LogUtil
import com.vivo.location.utils.FCMapUtils

import kotlin.jvm.internal.Ref

/**
 * 更新地图MarkerOption列表的子设备列表头像
 */
internal class ChildMarkerAvatarCallback(
    private val context: Context,
    private val markerOptionList: Ref.ObjectRef<ArrayList<MarkerOptions>>,
    private val optionCallback: UpdateMapMarkerOptionCallback
) : GetRoleAvatarBitmap.ImageLoadCallBack {

    /**
     * The list is read through the Ref holder when the image finishes loading, not when the
     * callback is built. If the holder is pointed at a new list in the meantime, the new list is
     * the one that gets updated.
     */
    override fun onFinish(bitmap: Bitmap?) {
        LogUtil.d("FC.FCMapUtils", "updateChildMarkerOption ImageLoadCallBack onFinish")
        // The bitmap, which may be null, is turned into the map avatar once with the child flag
        // set to true. Each option in the loop then gets a descriptor made from that single
        // result, and an empty list still reaches the callback.
        val mapAvaterBitmap = FCMapUtils.getMapAvaterBitmap(context, bitmap, true)
        val size = markerOptionList.element.size
        for (i in 0 until size) {
            markerOptionList.element[i].icon(BitmapDescriptorFactory.fromBitmap(mapAvaterBitmap))
        }
        optionCallback.onGetChildMarkerOptionList(markerOptionList.element)
    }
}
