/*
 * Collects map helpers for the location screens. It builds AMap marker icons by drawing an avatar
 * or a default picture onto a frame bitmap, fills MarkerOptions for child, home and fence markers,
 * and hands them to callbacks. It then places those options on an AMap and moves the camera. Fence
 * placement reads the MarkerOptions list from updateSafeFenceMarkerOptions and the FenceDTO list
 * by the same index, so both must keep the same order. It also checks DeviceLocation times, trims
 * region prefixes from geocoded addresses, and opens external map apps or the app market through
 * VIEW intents. The object holds one piece of shared state, the current child city, and copies
 * style assets to cache files before applying a custom map style.
 */
package com.vivo.location.utils

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.CoordinateConverter
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.CircleOptions
import com.amap.api.maps.model.CustomMapStyleOptions
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.services.geocoder.RegeocodeAddress
import com.vivo.common.CommonOperation
import com.vivo.common.bean.DeviceLocation
import com.vivo.common.bean.FCLocation
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.PermissionUtils
import com.vivo.location.LocationOperation
import com.vivo.location.R
import com.vivo.location.callback.UpdateMapMarkerOptionCallback
import com.vivo.location.path.UpdateChildMapMarkerOptionCallback
import com.vivo.location.rail.dto.FenceDTO
import java.io.File
import java.io.FileOutputStream
import java.text.Collator
import java.text.DateFormat
import java.text.SimpleDateFormat

/**
 * 地图通用工具类，包括地址工具、绘制地图点位、按地址导航等
 */
@Suppress("DEPRECATION")
object FCMapUtils {

    /** Both fine and coarse location are granted: the parent's own position can be read. */
    fun checkLocationPermissions(context: Context): Boolean =
        PermissionUtils.checkPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) &&
                PermissionUtils.checkPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
    const val TAG = "FC.FCMapUtils"

    //请求地址的code
    const val REQUEST_CODE_LOCATION = 100

    /* 默认虚拟经纬度 */
    const val DEFAULT_LATITUDE = 39.908572
    /**
     * isPositionAbnormal converts this default pair and treats any marker at exactly the converted
     * point as invalid, so it is never shown as a real position.
     */
    const val DEFAULT_LONGITUDE = 116.39784

    /* 自动上移的经纬度高德、百度 */
    const val MAP_MOVE_UP_DISTANCE_LARGE = 0.015
    const val MAP_MOVE_UP_DISTANCE_MEDIUM = 0.0065
    const val MAP_MOVE_UP_DISTANCE_SMALL = 0.003

    /* 不同半径对应的放大级别 */
    const val MAP_SCALE_LEVEL_RADIUS_1500 = 14f
    const val MAP_SCALE_LEVEL_RADIUS_1000 = 15f
    const val MAP_SCALE_LEVEL_RADIUS_500 = 16f

    /**
     * These three package names are used both to target navigation intents and, through
     * appNameToPackageName, to build the market download link.
     */
    const val BAIDU_MAP_PACKAGE_NAME = "com.baidu.BaiduMap"
    const val GAODE_MAP_PACKAGE_NAME = "com.autonavi.minimap"
    const val TENCENT_MAP_PACKAGE_NAME = "com.tencent.map"

    // 设备类型
    const val DEVICE_TYPE_PAD = "pad"

    /**
     * Object-level state, so it is shared by every caller in the process; it holds whatever
     * setCurrentCityName last stored.
     */
    private var mCurrentChildCity = ""

    /**
     * 获取自动上移的量。
     * 半径在100~500情况下上移0.003个经纬度；半径在500~1000或者小于1000情况下上移0.0065个经纬度；半径在1000~1500情况下上移0.015个经纬度；
     */
    fun getMapMoveUpDistance(radius: Int): Double {
        // Worked values: radius 300 gives 0.003, radius 1200 fails the first two branches and
        // gives 0.015, and radius 700 gives 0.0065.
        return when {
            radius in 100..499 -> MAP_MOVE_UP_DISTANCE_SMALL
            // The middle branch catches every radius below 100 and above 1500; e.g. radius 50 or
            // 2000 both move up 0.0065.
            radius in 500..999 || radius < 1000 || radius > 1500 -> MAP_MOVE_UP_DISTANCE_MEDIUM
            else -> MAP_MOVE_UP_DISTANCE_LARGE
        }
    }

    /**
     * 返回放大级别。各半径和地图放大水平级别为：100~500对应16、500~1000或小于小于1000对应15、1000~1500对应14
     */
    fun getMapScaleLevel(radius: Int): Float {
        // Worked values: radius 300 gives 16, radius 700 gives 15, and radius 1200 gives 14; a
        // higher level zooms the map closer.
        return when {
            radius in 100..499 -> MAP_SCALE_LEVEL_RADIUS_500
            // As in getMapMoveUpDistance, any radius below 100 or above 1500 falls here and gets
            // level 15; 1000..1500 reaches level 14.
            radius in 500..999 || radius < 1000 || radius > 1500 -> MAP_SCALE_LEVEL_RADIUS_1000
            else -> MAP_SCALE_LEVEL_RADIUS_1500
        }
    }

    /**
     * 返回对应的告警的marker点（红色地图图标）
     */
    fun getMapListPostionBitmap(context: Context, drawableId: Int): Bitmap? {
        // The drawable id must resolve, because the non-null assertion throws if getDrawable
        // returns null.
        val bangDrawable = ContextCompat.getDrawable(context, drawableId)!!
        return CommonUtil.drawableToBitmap(bangDrawable)
    }

    /**
     * 获取对应的图标
     */
    fun getMapAvaterBitmap(context: Context, foregroundBitmap: Bitmap?, isChild: Boolean): Bitmap? {
        FCLogUtil.d(TAG, "getMapAvaterBitmap foregroundBitmap = $foregroundBitmap isChild = $isChild")
        // The frame drawable depends on CommonUtil.isCardEnable, and the avatar or default picture
        // is later drawn on top of a mutable copy of it.
        val backDrawable = ContextCompat.getDrawable(
            context,
            if (CommonUtil.isCardEnable()) R.drawable.ic_map_child_marker_bg_new_rom15_0
            else R.drawable.ic_map_child_marker_bg_new
        )!!
        var backBitmap = CommonUtil.drawableToBitmap(backDrawable)

        var leftOffset: Float
        var topOffset: Float

        // isChild is only logged; it does not change the icon.
        var alertDrawable: Bitmap?
        if (null != foregroundBitmap) {
            // With a real avatar, the picture is cut to a circle and inset 2dp so it sits inside
            // the frame border.
            topOffset = CommonUtil.dip2px(context, 2f).toFloat()
            leftOffset = CommonUtil.dip2px(context, 2f).toFloat()
            alertDrawable = CommonUtil.getCirleBitmap(foregroundBitmap)
        }
        else {
            // The default picture uses larger insets (8dp left, 8.5dp top) to centre it within the
            // frame.
            topOffset = CommonUtil.dip2px(context, 8.5f).toFloat()
            leftOffset = CommonUtil.dip2px(context, 8f).toFloat()
            val drawable = ContextCompat.getDrawable(context, R.drawable.default_minerva)!!
            alertDrawable = CommonUtil.drawableToBitmap(drawable)
        }

        // Returns null if either bitmap is null or recycled; otherwise the result is a new bitmap,
        // and the frame bitmap is left unchanged.
        return mergeBitmapForMapIcon(backBitmap, alertDrawable, leftOffset, topOffset)
    }

    /**
     * 返回对应的轨迹点的图标
     */
    fun getPathMapAvaterBitmap(context: Context, foregroundBitmap: Bitmap?): Bitmap? {
        FCLogUtil.d(TAG, "getMapAvaterBitmap foregroundBitmap = $foregroundBitmap")
        val backDrawable = ContextCompat.getDrawable(
            context,
            if (CommonUtil.isCardEnable()) R.drawable.round_haed_frame_view_rom15_0
            else R.drawable.round_haed_frame_view
        )!!
        var backBitmap = CommonUtil.drawableToBitmap(backDrawable)

        var leftOffset: Float
        var topOffset: Float
        var alertDrawable: Bitmap?
        if (null != foregroundBitmap) {
            // Passing the avatar's height as the corner radius asks for the strongest rounding
            // before the second rounding pass.
            var roundRectBitMap = makeRoundCorner(foregroundBitmap, foregroundBitmap.height)
            leftOffset = CommonUtil.dip2px(context, 1.5f).toFloat()
            topOffset = CommonUtil.dip2px(context, 1.5f).toFloat()
            val width = CommonUtil.dip2px(context, 2f)
            val height = CommonUtil.dip2px(context, 2f)
            // A second, 2dp corner rounding is applied before the avatar is placed 1.5dp inside
            // the round frame.
            alertDrawable = CommonUtil.getRoundRectBitmap(roundRectBitMap, width, height)
        }
        else {
            leftOffset = CommonUtil.dip2px(context, 6.5f).toFloat()
            topOffset = CommonUtil.dip2px(context, 6.5f).toFloat()
            val drawable = ContextCompat.getDrawable(context, R.drawable.default_minerva)!!
            alertDrawable = CommonUtil.drawableToBitmap(drawable)
        }

        return mergeBitmapForMapIcon(backBitmap, alertDrawable, leftOffset, topOffset)
    }

    /**
     * 添加围栏点位到地图。必须保持两个数组顺序相同
     */
    fun adapterSafeFenceMarkerPosition(aMap: AMap?, fenceMarkerOptionsList: ArrayList<MarkerOptions>?, fenceList: ArrayList<FenceDTO>?
                                       ,childLastDeviceMarkerLatLng: LatLng?) {
        FCLogUtil.d(TAG, "adapterSafeFenceMarkerPosition")
        // All three inputs must be non-null, or nothing is drawn and the camera does not move.
        // childLastDeviceMarkerLatLng may be null.
        if (null == aMap || null == fenceMarkerOptionsList || null == fenceList) {
            FCLogUtil.d(TAG, "adapterSafeFenceMarkerPosition invalid")
            return
        }
        // The bounds collect every fence centre, plus the child's last position when it is valid,
        // so one camera move shows all of them.
        var boundBuilder = LatLngBounds.Builder()
        val length = fenceMarkerOptionsList.size
        for (index in 0 until length) {
            boundBuilder.include(fenceMarkerOptionsList[index].position)
        }

        // The child's position widens the bounds only when it is not a (0,0), (-1,-1) or
        // converted-default placeholder.
        if(childLastDeviceMarkerLatLng != null && !isPositionAbnormal(childLastDeviceMarkerLatLng)){
            boundBuilder.include(childLastDeviceMarkerLatLng)
        }
        val latLngBounds = boundBuilder.build()
        // The 15 passed here is the padding around the bounds, not a zoom level.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 15))


        // A single fence gives near-zero bounds, so the zoom is replaced by the level for that
        // fence's radius; for example, radius 300 zooms to 16.
        if (fenceMarkerOptionsList.size == 1) {
            aMap.moveCamera(CameraUpdateFactory.zoomTo(getMapScaleLevel(fenceList[0].radius.toInt())))
        }

        // Markers and circles are added pairwise by index. If fenceList is shorter than the
        // options list, the exception stops the loop, the remaining fences are skipped, and the
        // final zoomOut still runs.
        try {
            for (index in 0 until fenceMarkerOptionsList.size) {
                aMap.addMarker(fenceMarkerOptionsList[index])

                //添加围栏
                val circle = CircleOptions()
                    .center(fenceMarkerOptionsList[index].position) //圆心坐标。
                    .radius(fenceList[index].radius.toDouble()) // 半径。
                    .fillColor(Color.argb(82, 87, 156, 248)) //填充颜色
                    .strokeColor(Color.argb(0, 1, 1, 1)) //用于rgba描述（1,1,1透明度为0），描边色0，描边透明度为0
                    .strokeWidth(0f)
                aMap.addCircle(circle)
            }
        } catch (e: Exception) {
            FCLogUtil.e(TAG, "adapterSafeFenceMarkerPosition error: ${e.message}")
        }
        // Zooming out one level after fitting the bounds leaves room for the circles, whose radius
        // reaches past the centre points used in the bounds.
        aMap.moveCamera(CameraUpdateFactory.zoomOut())
    }

    /**
     * 添加孩子点位
     */
    fun adapterChildMarkerPosition(
        aMap: AMap?,
        childMarkerOptionsList: ArrayList<MarkerOptions>?,
        lastDeviceLatLng: LatLng?,
        isClickable: Boolean): Marker? {
        var lastMarker: Marker? = null

        // With no map, the method returns null and nothing is removed or added.
        if (null == aMap) {
            return lastMarker
        }

        //移除旧点
        var aMapScreenMarkerList = aMap.mapScreenMarkers
        // The old child marker is matched by exact double equality with lastDeviceLatLng, so only
        // a marker at exactly that coordinate is removed.
        for (mapScreenMarker in aMapScreenMarkerList) {
            if(null != lastDeviceLatLng && mapScreenMarker.position.latitude == lastDeviceLatLng.latitude
                && mapScreenMarker.position.longitude == lastDeviceLatLng.longitude){
                mapScreenMarker.remove()
            }
        }

        //添加新点
        var boundBuilder = LatLngBounds.Builder()
        if (null != childMarkerOptionsList) {
            for (markerOption in childMarkerOptionsList) {
                //接收到的位置包含gps解析失败点，不做添加位置处理。gps解析失败结果为经纬度均为0
                if(isPositionAbnormal(markerOption.position)){
                    continue
                }
                boundBuilder.include(markerOption.position)
                val marker = aMap.addMarker(markerOption)
                // lastMarker ends as the last option that was added successfully; only that marker
                // gets the clickable flag.
                if (null != marker) {
                    lastMarker = marker
                    lastMarker.isClickable = isClickable
                }
            }
        }
        // If the list is null or empty, or every position was a placeholder, the method returns
        // null and the camera stays where it was, although the old marker has already been
        // removed.
        if (null == lastMarker) {
            return null
        }

        // 移动中心点
        aMap.animateCamera(
            CameraUpdateFactory.newCameraPosition(
                CameraPosition.fromLatLngZoom(
                    lastMarker.position,
                    MAP_SCALE_LEVEL_RADIUS_1500
                )
            )
        )//设置中心点和默认缩放级别

        // The camera animates to this marker at zoom 14.
        return lastMarker
    }

    /**
     * 位置接口返回起点终为0点位特殊处理
     */
    private fun isPositionAbnormal(position: LatLng): Boolean {
        // The default coordinate is converted again on every call, so the check always compares
        // against the same converted point that a placeholder would produce.
        val latLng = locationFormGPSToLatLng(LocationOperation.application, FCLocation(DEFAULT_LATITUDE, DEFAULT_LONGITUDE))
        // A position counts as abnormal in three cases: (0,0) from a failed GPS fix, (-1,-1), or
        // the converted default coordinate. Each case needs both axes to match exactly.
        return (position.latitude == 0.0 && position.longitude == 0.0)
            || (position.latitude == -1.0 && position.longitude == -1.0)
            || (position.latitude == latLng.latitude && position.longitude == latLng.longitude)
    }

    /**
     * Masks the bitmap to a rounded rectangle of the same size; the source bitmap is not modified.
     */
    private fun makeRoundCorner(bitmap: Bitmap, cornerRadius: Int): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        val output = Bitmap.createBitmap(width, height,
            Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)

        val color = -0xbdbdbe
        val paint = Paint()
        val rect = Rect(0, 0, width, height)
        val rectF = RectF(rect)

        paint.setAntiAlias(true)
        // The output starts fully transparent, so the pixels outside the rounded shape stay clear.
        canvas.drawARGB(0, 0, 0, 0)
        paint.setColor(color)
        // 帧
        canvas.drawRoundRect(rectF, cornerRadius.toFloat(), cornerRadius.toFloat(), paint)

        // SRC_IN keeps source pixels only where the rounded shape was drawn, so the bitmap takes
        // the frame's outline and the paint colour is hidden.
        paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.SRC_IN))
        // 图片--源图图片 遮罩帧
        canvas.drawBitmap(bitmap, rect, rect, paint)

        return output
    }

    /**
     * 计算最晚更新时间
     */
    fun compareDeviceLocationFirstLocationIsLaterThanSecondLocation(
        firstLocation: DeviceLocation,
        secondLocation: DeviceLocation,
    ): Boolean {
        // Times are compared only to the minute, because the pattern has no seconds.
        var simpleDateFormat: DateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm")
        // Both strings must parse. If either one fails, the result is false, which the comparator
        // relies on to treat unparsable times separately.
        return if (isDate(firstLocation.lastUpdate) && isDate(secondLocation.lastUpdate)) {
            simpleDateFormat.parse(firstLocation.lastUpdate)
                .after(simpleDateFormat.parse(secondLocation.lastUpdate))
        } else {
            // Equal minutes also give false here, so calling this both ways can yield false twice,
            // which the comparator turns into 0.
            false
        }
    }

    /**
     * 倒叙
     */
    class ComparatorDeviceLocation : Comparator<Any?> {
        private val sCollator = Collator.getInstance()
        /**
         * Returns -1 when object1 is newer, so sorting with this comparator puts the most recent
         * location first.
         */
        override fun compare(object1: Any?, object2: Any?): Int {
            if (object1 != null && object2 != null) {
                if (object1 is DeviceLocation && object2 is DeviceLocation) {
                    // This orders newer locations first; entries with unparsable times come last,
                    // and equal times (or two unparsable ones) compare as 0. Nulls or
                    // non-DeviceLocation values return 1.
                    val firstValid = isDate(object1.lastUpdate)
                    // When exactly one time parses, the parsable one sorts first regardless of its
                    // value.
                    if (firstValid != isDate(object2.lastUpdate)) {
                        return if (firstValid) -1 else 1
                    }
                    if (compareDeviceLocationFirstLocationIsLaterThanSecondLocation(
                            object1,
                            object2
                        )
                    ) {
                        return -1
                    }
                    // The reverse call is needed because a false from the first call can mean
                    // either older or the same minute.
                    if (compareDeviceLocationFirstLocationIsLaterThanSecondLocation(object2, object1)) {
                        return 1
                    }
                    return 0
                }
            }
            // Any null or non-DeviceLocation pair returns 1, so such a comparison is not
            // symmetric.
            return 1
        }
    }

    /**
     * 时间是否合法
     */
    fun isDate(dateString: String?): Boolean {
        // A new SimpleDateFormat is created on each call, so concurrent callers do not share
        // parser state.
        var simpleDateFormat: DateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm")
        try {
            // DateFormat.parse reads from the start of the string and ignores trailing text. A
            // null string throws, and the catch turns that into false.
            simpleDateFormat.parse(dateString)
            return true
        } catch (e: Exception) {
            FCLogUtil.e(TAG, "parse date error",  e)
            // Every failure is logged with its exception before returning false.
            return false
        }
    }

    /**
     * 需要刷新列表
     */
    fun needUpdate(oldLocations: ArrayList<DeviceLocation>?, newLocations: ArrayList<DeviceLocation>?): Boolean {
        // Both lists must be non-null; the non-null assertions throw otherwise.
        var oldSize = oldLocations!!.size
        var newSize = newLocations!!.size
        if (oldSize != newSize) {
            return true
        }
        // Elements are compared pairwise by index with equals, so the same locations in a
        // different order still count as an update. Two empty lists return false.
        for (index in 0 until oldSize) {
            if (oldLocations.get(index) != newLocations.get(index)) {
                return true
            }
        }
        return false
    }

    /**
     * 计算规划路径的省市区
     */
    fun getProvinceCityAndDistrict(result: RegeocodeAddress?, address: String?): String {
        // address only decides whether the result is empty; the text itself comes from the geocode
        // result.
        if (null == address) return ""

        // Missing parts become empty strings; for example, province "A", city null and district
        // "C" give "AC".
        return (result?.province?.toString()?:"") + (result?.city?.toString()?:"") + (result?.district?.toString()?:"")
    }

    /**
     * 计算规划路径去除省市区的短地址
     */
    fun deleteProvinceCityAndDistrict(result: RegeocodeAddress?, address: String?): String {
        if (null == address) return ""

        // The prefixes are stripped in order: province, then city, then district. Each one is
        // removed only if the remaining text starts with it at that point.
        var ret: String = address
        // Worked example: address "PCDrest" with province "P", city "C" and district "D" becomes
        // "CDrest", then "Drest", then "rest". A part that is not at the front is left in place.
        result?.province?.toString()?.let {
            ret = ret.removePrefix(it)
        }

        result?.city?.toString()?.let {
            ret = ret.removePrefix(it)
        }

        result?.district?.toString()?.let {
            ret = ret.removePrefix(it)
        }

        return ret
    }

    /**
     * 地图app导航
     */
    fun goToMapApp(context: Context, deviceLocation: DeviceLocation, appName: String) {
        // A location that has no coordinates opens no app.
        if(deviceLocation.location == null){
            return;
        }
        // appName is matched against the localized menu labels. A name that matches none of the
        // three opens nothing here, while appNameToPackageName falls back to Gaode for the same
        // input.
        if (TextUtils.equals(appName, context.getString(R.string.gao_map_navigation))) {
            goToGaodeMapApp(context, deviceLocation.location)
        } else if (TextUtils.equals(appName, context.getString(R.string.baidu_map_navigation))) {
            goToBaiduMapApp(context, deviceLocation.location)
        } else if (TextUtils.equals(appName, context.getString(R.string.ten_map_navigation))) {
            goToTencentMapApp(context, deviceLocation.location)
        }
    }

    /**
     * APP在前台判断方法
     */
    @SuppressLint("SecDev_Quality_DR_39")
    fun isAppOnForeground(context: Context): Boolean {
        // Foreground here means a running process of this app reports VISIBLE or FOREGROUND
        // importance.
        var activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        var appProcesses = activityManager.runningAppProcesses
        var packageName = context.packageName
        if (appProcesses == null) {
            return false
        }

        // A null process list returns false above; an empty list falls through the loop and also
        // returns false.
        for (appProcess in appProcesses) {
            // Only a process whose name equals the package name matches, so processes with a
            // suffixed name are not checked.
            if (appProcess.processName == packageName
                && (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
                        || appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
            ) {
                return true
            }
        }

        return false
    }

    /**
     * 合成多个Bitmap
     */
    private fun mergeBitmapForMapIcon(
        backBitmap: Bitmap?,
        frontBitmap: Bitmap?,
        backLeftOffset: Float,
        backTopOffset: Float
    ): Bitmap? {
        // Any missing or recycled input returns null, so callers must handle a null icon.
        if (null == backBitmap || backBitmap.isRecycled || null == frontBitmap || frontBitmap.isRecycled) {
            return null
        }
        // copy gives a mutable ARGB_8888 bitmap, which Canvas needs for drawing; the caller's
        // background bitmap stays untouched.
        val tempBitmap = backBitmap.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(tempBitmap)
        // The offsets are pixels from the background's top-left corner to the front bitmap's
        // top-left corner.
        canvas.drawBitmap(frontBitmap, backLeftOffset, backTopOffset, Paint())
        return tempBitmap
    }

    /**
     * 重新给监视加载地图图片
     */
    fun updateChildAvatarMarkerOption(context: Context, latLng: LatLng, postion: Int,
                                      optionCallback: UpdateChildMapMarkerOptionCallback, accountId: String) {
        // The options are filled before the image loads; the icon is added in whichever listener
        // branch runs.
        val markerOptions = MarkerOptions()
        markerOptions.position(latLng)
        // The title holds the index as text, so the callback side can tell which point the marker
        // belongs to.
        markerOptions.title("" + postion)
        // Both listener branches set an icon and call the callback once, so the caller gets an
        // option whether or not the avatar loads.
        GetRoleAvatarBitmap(context, true).setImageLoadCallbackAndLoadBitmap(
            object : ImageLoaderListener {
                override fun onImageLoadSuccess(resource: Bitmap) {
                    // On success the icon uses the round path-frame style.
                    markerOptions.icon(BitmapDescriptorFactory.fromBitmap(getPathMapAvaterBitmap(context, resource)))
                    optionCallback.onGetChildMarkerOption(markerOptions)
                }

                override fun onImageLoadFailed() {
                    markerOptions.icon(BitmapDescriptorFactory.fromBitmap(getPathMapAvaterBitmap(context, null)))
                    optionCallback.onGetChildMarkerOption(markerOptions)
                }
            }, accountId)
    }

    /**
     * 给监视绘制地图图片
     */
    fun updateChildMarkerListOption(
        context: Context,
        latLngList: ArrayList<LatLng>,
        optionCallback: UpdateMapMarkerOptionCallback,
        accountId: String,
    ) {
        val markerOptionList = ArrayList<MarkerOptions>()

        // An empty list makes this range empty, and the callback then receives an empty list after
        // the image load.
        for (i in 0..latLngList.size - 1) {
            var markerOptions = MarkerOptions()
            markerOptions.position(latLngList.get(i))
            markerOptions.title(context.getString(R.string.child_text) + "-" + i)
            markerOptionList.add(markerOptions)
        }

        GetRoleAvatarBitmap(context, true).setImageLoadCallbackAndLoadBitmap(
            object : ImageLoaderListener {
                override fun onImageLoadSuccess(resource: Bitmap) {
                    // One descriptor is built and shared by every marker, so the avatar is
                    // rendered only once for the whole list.
                    val bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(getMapAvaterBitmap(context, resource, true))
                    for (markerOptions in markerOptionList) {
                        markerOptions.icon(bitmapDescriptor)
                    }
                    // The same list built above is returned, with an icon set on each option.
                    optionCallback.onGetChildMarkerOptionList(markerOptionList)
                }

                override fun onImageLoadFailed() {
                    val bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(getMapAvaterBitmap(context, null, true))
                    for (markerOptions in markerOptionList) {
                        markerOptions.icon(bitmapDescriptor)
                    }
                    optionCallback.onGetChildMarkerOptionList(markerOptionList)
                }
            }, accountId)
    }

    /**
     * 更新头像marker
     */
    fun updateHomeChildMarkerListOption(
        context: Context,
        latLngList: ArrayList<LatLng>,
        optionCallback: UpdateMapMarkerOptionCallback
    ) {
        // Unlike the avatar variants, this one runs synchronously and calls the callback before
        // returning.
        val markerOptionList = ArrayList<MarkerOptions>()
        for (i in latLngList.indices) {
            var markerOptions = MarkerOptions()
            markerOptions.position(latLngList[i])
            markerOptions.title(context.getString(R.string.child_text) + "-" + i)
            markerOptionList.add(markerOptions)
        }
        // The bitmap is built once; it is then wrapped in a separate descriptor for each marker.
        val homeMapBitmap = getHomeMapBitmap(context)
        for (i in markerOptionList.indices) {
            markerOptionList[i].icon(BitmapDescriptorFactory.fromBitmap(homeMapBitmap))
        }
        // An empty latLngList still produces a callback, with an empty list.
        optionCallback.onGetChildMarkerOptionList(markerOptionList)
    }

    /**
     * The drawable must exist, because the non-null assertion throws on a null result.
     */
    private fun getHomeMapBitmap(context: Context): Bitmap? {
        var tagImageView =
            ContextCompat.getDrawable(
                context,
                if (CommonUtil.isCardEnable()) R.drawable.round_map_list_select_postion_view_rom15_0
                else R.drawable.round_map_list_select_postion_view
            )!!
        return CommonUtil.drawableToBitmap(tagImageView)
    }

    /**
     * 更新围栏marker
     */
    fun updateSafeFenceMarkerOptions(
        context: Context,
        latLngList: ArrayList<LatLng>,
        fenceList: ArrayList<FenceDTO>,
        optionCallback: UpdateMapMarkerOptionCallback
    ) {
        // latLngList drives the loop, and fenceList is indexed in parallel, so fenceList must be
        // at least as long and in the same order.
        val markerOptionsList = ArrayList<MarkerOptions>()
        var markerOptions: MarkerOptions
        for (index in latLngList.indices) {
            markerOptions = MarkerOptions()
            markerOptions.position(latLngList[index])
            // The fence name becomes the marker title.
            markerOptions.title(fenceList[index].fenceName)
            // A new bitmap is decoded for each fence rather than shared.
            markerOptions.icon(
                BitmapDescriptorFactory.fromBitmap(
                    getMapListPostionBitmap(
                        context,
                        if (CommonUtil.isCardEnable()) R.drawable.round_map_list_select_postion_view_rom15_0
                        else R.drawable.round_map_list_select_postion_view
                    )
                )
            )
            // The centred anchor puts the icon's middle on the fence centre, where
            // adapterSafeFenceMarkerPosition draws the circle.
            markerOptions.anchor(0.5f, 0.5f)
            markerOptionsList.add(markerOptions)
        }
        // The list keeps the order of latLngList, which adapterSafeFenceMarkerPosition relies on
        // when pairing it with fenceList.
        optionCallback.onGetSafeFenceMarkerOption(markerOptionsList)
    }

    private fun goToGaodeMapApp(context: Context, fcLocation: FCLocation?) {
        FCLogUtil.d(TAG, "goToGaodeMapApp")
        if (fcLocation == null) {
            FCLogUtil.d(TAG, "goToGaodeMapApp location == null")
        } else {
            // This URI carries the stored latitude and longitude without conversion, while the
            // Baidu and Tencent paths convert them first.
            val stringBuffer = StringBuffer("androidamap://navi?sourceApplication=")
                .append("yitu8_driver")
                .append("&lat=")
                .append(fcLocation.latitude)
                .append("&lon=")
                .append(fcLocation.longitude)
                .append("&dev=1")
                .append("&style=0")
            val intent = Intent("android.intent.action.VIEW", Uri.parse(stringBuffer.toString()))
            intent.setPackage(GAODE_MAP_PACKAGE_NAME)
            // setPackage limits the intent to that one app. If the app is not installed,
            // startActivity throws ActivityNotFoundException, so callers must check first.
            context.startActivity(intent)
        }
    }

    private fun goToBaiduMapApp(context: Context, fcLocation: FCLocation?) {
        FCLogUtil.d(TAG, "goToBaiduMapApp")
        if (fcLocation == null) {
            FCLogUtil.d(TAG, "goToBaiduMapApp location == null")
        } else {
            // The converted pair is read as gps[0] then gps[1], in the order GPSUtils returns
            // them.
            val gps = GPSUtils.gps84_To_Gcj02(fcLocation.latitude, fcLocation.longitude)
            // coord_type=gcj02 tells the target app which coordinate system the converted pair
            // uses.
            val stringBuffer = StringBuffer("baidumap://map/navi?location=")
                .append(gps[0]).append(",").append(gps[1])
                .append("&type=TIME&coord_type=gcj02")
            val intent = Intent("android.intent.action.VIEW", Uri.parse(stringBuffer.toString()))
            intent.setPackage(BAIDU_MAP_PACKAGE_NAME)
            context.startActivity(intent)
        }
    }

    private fun goToTencentMapApp(context: Context, fcLocation: FCLocation?) {
        FCLogUtil.d(TAG, "goToTencentMapApp")
        if (fcLocation == null) {
            FCLogUtil.d(TAG, "goToTencentMapApp location == null")
        } else {
            val intent = Intent()
            // As with Baidu, the coordinates are converted before being placed in tocoord.
            val gps = GPSUtils.gps84_To_Gcj02(fcLocation.latitude, fcLocation.longitude)
            // The destination label and referer come from string resources, so they follow the
            // device language.
            intent.setData(
                Uri.parse(
                    "qqmap://map/routeplan?type=walk&to=" + context.getString(R.string.child_location_text)
                            + "&tocoord=" + gps[0] + "," + gps[1]
                            + "&referer=" + context.getString(R.string.call_text)
                )
            )
            intent.setPackage(TENCENT_MAP_PACKAGE_NAME)
            context.startActivity(intent)
        }
    }

    /**
     * 跳转应用市场到指定地图App下载页面
     */
    fun goToMarketDownloadMapApp(context: Context, appName: String) {
        FCLogUtil.d(TAG, "goToMarketDownloadMapApp appName = $appName")
        // The package comes from appNameToPackageName, so an unrecognised name opens the Gaode
        // listing.
        var uri = Uri.parse("market://details?id=" + appNameToPackageName(context, appName))
        context.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    /**
     * map统一转换位置
     */
    fun locationFormGPSToLatLng(context: Context, location: FCLocation): LatLng {
        // The input is treated as GPS coordinates and converted through CoordinateConverter into
        // the map's coordinate system; isPositionAbnormal and callers elsewhere depend on this
        // single conversion path.
        val latLng = LatLng(location.latitude, location.longitude)
        val coordinateConverter = CoordinateConverter(context!!)
        // CoordType.GPS 待转换坐标类型
        coordinateConverter.from(CoordinateConverter.CoordType.GPS)

        // sourceLatLng待转换坐标点 LatLng类型
        coordinateConverter.coord(latLng)
        // 执行转换操作
        val desLatLng = coordinateConverter.convert()
        // The converted value is asserted non-null, so a failed conversion throws instead of
        // returning a placeholder.
        return desLatLng!!
    }

    /**
     * True only when a new value exists and differs by equals. A null new value never triggers an
     * update, and a null old value with a new one always does.
     */
    fun needUpdate(oldLocation: DeviceLocation?, newLocation: DeviceLocation?): Boolean {
        return newLocation != null && newLocation != oldLocation
    }

    fun needUpdate(oldLocation: FCLocation?, newLocation: FCLocation?): Boolean {
        return newLocation != null && newLocation != oldLocation
    }

    /**
     * There is no synchronization; the last writer wins for every reader of getCurrentCity.
     */
    fun setCurrentCityName(city: String) {
        mCurrentChildCity = city
    }

    fun getCurrentCity(): String {
        return mCurrentChildCity
    }

    /**
     * Any name other than the Baidu or Tencent label maps to the Gaode package.
     */
    private fun appNameToPackageName(context: Context, appName: String): String {
        return if (TextUtils.equals(
                appName,
                context.getString(R.string.baidu_map_navigation)
            )
        ) BAIDU_MAP_PACKAGE_NAME else if (TextUtils.equals(
                appName,
                context.getString(R.string.ten_map_navigation)
            )
        ) TENCENT_MAP_PACKAGE_NAME else GAODE_MAP_PACKAGE_NAME
    }

    /**
     * 个性地图样式
     */
    fun setCustomMapStyle(map: AMap?) {
        FCLogUtil.d(TAG, "setCustomMapStyle")
        // Both asset paths are resolved before the map is checked, so the files are copied to the
        // cache even when map is null. A failed copy leaves a null path in the options.
        var customMapStyleOptions = CustomMapStyleOptions()
            .setEnable(true)
            .setStyleDataPath(getFilePathFromAsset("style.data"))
            .setStyleExtraPath(getFilePathFromAsset("style_extra.data"))

        try {
            // A null map makes this a no-op. Any exception from applying the style is logged and
            // not rethrown.
            map?.setCustomMapStyle(customMapStyleOptions)
        }
        catch (e: Exception) {
            FCLogUtil.e(TAG, "setCustomMapStyle e:", e)
        }
    }

    /**
     * Returns a file path because the style options take paths, not asset streams. The result is
     * null only when the copy fails.
     */
    private fun getFilePathFromAsset(fileName: String) : String? {
        FCLogUtil.d(TAG, "getFilePathFromAsset fileName = $fileName")
        val context = CommonOperation.getApplicationContext()
        // The copy lives under cacheDir/FromAssets/<fileName>, so each asset has one fixed
        // location.
        val cacheFileName = context.getCacheDir().absolutePath +
            File.separator + "FromAssets" + File.separator + fileName
        val cacheFile = File(cacheFileName)
        // An existing cache file is returned without checking its contents, so a changed asset
        // takes effect only after that file is removed.
        if (cacheFile.exists()) {
            FCLogUtil.d(TAG, "getFilePathFromAsset exists")
            return cacheFileName; //文件存在时，直接返回文件名
        }
        else {
            // The copy runs only when the cached file is missing.
            val result = copyFilesFromAssets(context, fileName, cacheFileName)
            if (!result) return null //拷贝失败
            else return cacheFileName
        }
    }

    /**
     * Returns true only when the whole asset was written without an exception.
     */
    private fun copyFilesFromAssets(context: Context, fileName: String, path: String) : Boolean {
        FCLogUtil.d(TAG, "copyFilesFromAssets fileName = $fileName")
        var result = false
        try {
            // use closes the asset stream even if the copy throws.
            context.getAssets().open(fileName).use {
                `is` ->
                val outFile = File(path)

                // 确保目标文件的父目录存在
                outFile.getParentFile().mkdirs()

                // The inner use closes the output file before result is set, so a true result
                // means the stream has been flushed and closed.
                FileOutputStream(outFile).use { os ->
                    val buffer = ByteArray(1024)
                    var length: Int
                    // Reads in 1024-byte chunks and writes only the bytes actually read, so the
                    // last partial chunk is not padded.
                    while ((`is`.read(buffer).also { length = it }) != -1) {
                        os.write(buffer, 0, length)
                    }
                    os.flush()
                }
            }
            // This line is reached only if every read and write succeeded; any exception skips it
            // and returns false.
            result = true
        }
        catch (e: Exception) {
            FCLogUtil.e(TAG, "copyFilesFromAssets e = $e")
            result = false
        }
        FCLogUtil.d(TAG, "copyFilesFromAssets result = $result")
        return result
    }
}
