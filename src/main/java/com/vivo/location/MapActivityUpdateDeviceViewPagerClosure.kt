/*
 * Refreshes the device info pager after device locations change. It sets how many pages stay
 * offscreen, syncs the page indicator count and selection, and gives the adapter the new list. It
 * then either moves the pager to a far start position or redraws only the current page, and
 * finally updates the location permission tip for the shown device.
 */
package com.vivo.location

import androidx.viewpager2.widget.ViewPager2
import com.vivo.common.bean.DeviceLocation
import com.vivo.common.util.FCLogUtil
import kotlinx.coroutines.CoroutineScope

internal class MapActivityUpdateDeviceViewPagerClosure(
    private val deviceList: ArrayList<DeviceLocation>,
    private val activity: MapActivity,
    private val needUpdatePosition: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (deviceList.size <= 1) {
            activity.mapDeviceInfoViewPager2?.offscreenPageLimit = ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT
        } else {
            // Uses half the size of mChildLocations, not of deviceList, so 5 locations give a
            // limit of 2.
            activity.mapDeviceInfoViewPager2?.offscreenPageLimit = activity.mChildLocations.size / 2
        }

        activity.setPageIndicatorCount(deviceList.size)
        activity.pageIndicator?.setSelection(activity.mCurrentSelectPageNumber)
        activity.mDeviceViewPagerAdapter?.setDeviceList(deviceList, needUpdatePosition)
        if (needUpdatePosition) {
            activity.mapDeviceInfoViewPager2?.post {
                activity.mapDeviceInfoViewPager2?.requestTransform()
            }
            if (activity.mCurrentViewPagerPosition == 0) {
                // Starts far from index 0 without animation, and only when the pager is at
                // position 0; for example, 3 devices give item 300.
                activity.mapDeviceInfoViewPager2?.setCurrentItem(deviceList.size * 100, false)
            }
        } else {
            // Without a position update, only the current page is rebound.
            activity.mDeviceViewPagerAdapter?.notifyItemChanged(activity.mCurrentViewPagerPosition)
        }

        FCLogUtil.d(activity.mTag, "updateDeviceViewPager mShowDevice = ${activity.mShowDevice}")
        activity.mShowDevice?.let {
            activity.updateLocationPermissionTipView(it.locationMode, activity.mShowDevice!!.serviceSwitch)
        }
    }
}
