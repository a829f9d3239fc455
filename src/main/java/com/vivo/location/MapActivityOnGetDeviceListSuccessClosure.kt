/*
 * Runs as a suspend block once a device list arrives. It shows the error state when the list is
 * empty, hands the list to the activity, fetches the location of the device at the given position,
 * and then shows or clears the safe-fence warning for the current child account.
 */
package com.vivo.location

import android.view.View
import com.vivo.common.bean.ChildDeviceIdDTO
import kotlinx.coroutines.CoroutineScope

internal class MapActivityOnGetDeviceListSuccessClosure(
    private val deviceList: ArrayList<ChildDeviceIdDTO>,
    private val activity: MapActivity,
    private val position: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (deviceList.size == 0) {
            // 添加没有设备
            activity.cancelToastLongTime()
            activity.startRefreshFailAnimate()
            activity.mapDeviceInfoViewPager2?.visibility = View.GONE
            activity.setMapLocationErrorVisible(true)
        }

        activity.initDeviceData(deviceList)
        // Guards the index, so a position of 3 with a 3-item list skips the fetch instead of
        // throwing.
        if (deviceList.isNotEmpty() && position < deviceList.size) {
            activity.getLocationFromServer(deviceList[position], position)
        }

        // A missing or empty warning for this account removes any warning that is shown.
        val warn = activity.mutableMap[activity.mChildAccount] as String?
        if (!warn.isNullOrEmpty()) {
            activity.mSafeFenceWarnView?.showSafeFenceWarn(warn, emptyArray(), "2", false)
        } else {
            activity.mSafeFenceWarnView?.removeSafeFenceWarn("")
        }
    }
}
