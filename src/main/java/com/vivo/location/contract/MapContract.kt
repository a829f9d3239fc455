/*
 * Pairs the map screen with its presenter. The presenter loads the child devices, each device's
 * location and the safe fences, and pushes fence lists and fence warnings to the view, which has
 * its own showSafeFenceWarn and hideSafeFenceWarn.
 */
package com.vivo.location.contract

import com.vivo.common.bean.DeviceLocation
import com.vivo.location.callback.GetDeviceListCallback
import com.vivo.common.bean.ChildDeviceIdDTO
import com.vivo.location.rail.dto.FenceDTO

interface MapContract {
    interface View : IBaseView {
        fun updateFenceView(fenceList: ArrayList<FenceDTO>)
        fun showSafeFenceWarn(content: String?, params: Array<String?>)
        fun hideSafeFenceWarn(fenceName: String?)
        fun cancelToastLongTime()
    }

    interface Presenter : IBasePresenter<View> {
        fun initPresenter()
        /**
         * Suspends until the device at this pager position is answered; the pair holds a location
         * that may be null and a flag.
         */
        suspend fun getChildLocation(deviceIdDTO: ChildDeviceIdDTO, position: Int): Pair<DeviceLocation?, Boolean>
        fun getChildDeviceIdList(): ArrayList<ChildDeviceIdDTO>
        fun getHasSafeFenceData(): Boolean
        suspend fun getSafeFenceListData()
        /**
         * The list arrives later through the callback, together with the page to show.
         */
        fun getChildDeviceList(callback: GetDeviceListCallback)
        fun setHasGetDeviceList(mHasGetDeviceList: Boolean)
        fun showSafeFenceWarn(content: String?, params: Array<String?>)
        fun hideSafeFenceWarn(fenceName: String?)
    }
}
