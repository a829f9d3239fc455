/*
 * Feeds device location cards to a pager and makes the pages wrap around: with two or more devices
 * the item count is Integer.MAX_VALUE and each page shows device position % size.
 * mDeviceInfoFromViewPager records which device each bound page shows, and setDeviceList remaps it
 * when the list changes. Each created holder is kept so that panel slides and pauses reach all of
 * them. setDeviceList filters out devices by pause status, reports exposure data and notifies the
 * pager only on request.
 */
package com.vivo.location.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.vivo.common.bean.DeviceLocation
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.model.ChildDataModel
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.location.R
import com.vivo.location.view.MapErrorView

class DeviceViewPagerAdapter :
    RecyclerView.Adapter<DeviceViewPagerVH>() {
    private val mDeviceInfoList: MutableList<DeviceLocation> = mutableListOf()
    /**
     * Keyed by pager position, which can be very large. Entries are added as pages are bound and
     * are dropped only when the device list becomes empty.
     */
    private val mDeviceInfoFromViewPager: MutableMap<Int, DeviceLocation> =
        mutableMapOf()
    /**
     * When true, cards are bound in their error state; set by setDeviceList.
     */
    private var mNeedShowError = false
    private var panelSlideOffset: Float? = null
    /**
     * Holders are appended on creation and are not removed here, so this list covers offscreen
     * holders too.
     */
    private val mDeviceViewPagerVHList: MutableList<DeviceViewPagerVH> =
        ArrayList()
    /**
     * Both views are overwritten by each newly inflated card, so they hold the views of the latest
     * created card.
     */
    private var mapErrorView: MapErrorView? = null
    private var mBottomAddressLayout: ConstraintLayout? = null
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DeviceViewPagerVH {
        val cardView =
            LayoutInflater.from(parent.context).inflate(
                R.layout.device_view_pager_vh_view,
                parent, false
            )
        mapErrorView = cardView?.findViewById(R.id.mLocation_error)
        mBottomAddressLayout = cardView?.findViewById(R.id.mBottomAddressLayout)
        return DeviceViewPagerVH(cardView!!).apply {
            mDeviceViewPagerVHList.add(this)
        }
    }

    override fun getItemCount(): Int {
        // An empty list counts as 1 through deviceInfoListSize, so one page exists even then;
        // onBindViewHolder leaves that page unbound.
        return if (deviceInfoListSize > 1) Integer.MAX_VALUE else deviceInfoListSize
    }

    override fun onViewDetachedFromWindow(holder: DeviceViewPagerVH) {
        super.onViewDetachedFromWindow(holder)
        holder.clearSuccessAnimate()
    }

    override fun onBindViewHolder(holder: DeviceViewPagerVH, position: Int) {
        FCLogUtil.d(TAG, "onBindViewHolder info before: " + mDeviceInfoFromViewPager[position].toString())
        if (mDeviceInfoList.size == 0) {
            return
        }
        val vhView = holder.itemView.findViewById<ConstraintLayout>(R.id.mLocationCardItem)
        // Several pages get a 16dp bottom padding; a single card sits flush.
        if (deviceInfoListSize == 1) {
            vhView?.setPadding(0, 0, 0, 0)
        } else {
            vhView?.setPadding(
                0, 0, 0,
                CommonUtil.dip2px(holder.itemView.context, 16f)
            )
        }
        holder.setErrorViewBg(null)
        // Wraps the pager position onto the list; with 3 devices, position 7 maps to index 1.
        val realIndex = position % mDeviceInfoList.size
        mDeviceInfoFromViewPager[position] = mDeviceInfoList[realIndex]
        FCLogUtil.d(TAG, "onBindViewHolder info after: " + mDeviceInfoFromViewPager[position].toString())
        holder.bindView(mDeviceInfoList[realIndex], mNeedShowError)
    }

    override fun getItemViewType(position: Int): Int {
        // The device index is the view type, so a holder is reused only for pages showing the same
        // device index.
        return if (mDeviceInfoList.isEmpty()) super.getItemViewType(position) else position % mDeviceInfoList.size
    }

    private fun childDeviceLocationReportData(deviceLocations: List<DeviceLocation>) {
        // Nothing is reported for an empty list or when the first device has no lastUpdate.
        if (deviceLocations.isNullOrEmpty() || TextUtils.isEmpty(
                deviceLocations[0].lastUpdate
            )
        ) {
            return
        }
        val reportData = StringBuilder()
        for (deviceLocation in deviceLocations) {
            val deviceName = deviceLocation.deviceName
            val online = if (deviceLocation.isOnline) 1 else 0
            // Missing battery or network status is reported as -1. Each device adds
            // "name,online,battery,network,lastUpdate&" to the report.
            val batteryOnline =
                if (deviceLocation.location.batteryStatusDTO == null) -1 else deviceLocation.location.batteryStatusDTO!!.value
            val networkType =
                if (deviceLocation.location.networkStatusDTO == null) -1 else deviceLocation.location.networkStatusDTO!!.type
            val lastUpdate = deviceLocation.lastUpdate
            reportData.append(deviceName).append(",")
                .append(online).append(",")
                .append(batteryOnline).append(",")
                .append(networkType).append(",")
                .append(lastUpdate).append("&")
        }
        with(DataCollector) { locationMapPageExpose(
            deviceLocations.size.toString(),
            reportData.toString()
        ) }
    }

    fun doOnPanelSlide(slideOffset: Float, top: Int, bottom: Int) {
        panelSlideOffset = slideOffset
        // The offset is stored and sent to every created holder, including those off screen.
        for (holder in mDeviceViewPagerVHList) {
            holder.refreshMapErrorView(panelSlideOffset)
        }
    }

    fun getDeviceInfo(position: Int): DeviceLocation? {
        // Takes a list index, not a pager position. An index at or past the end returns null.
        return if (mDeviceInfoList.size == 0 || position >= mDeviceInfoList.size) {
            null
        } else mDeviceInfoList[position]
    }

    fun getDeviceInfoFromViewPager(position: Int): DeviceLocation? {
        // Takes a pager position. It returns null when nothing has been bound yet or when that
        // position was never bound.
        return if (mDeviceInfoFromViewPager.isEmpty()) {
            null
        } else {
            mDeviceInfoFromViewPager[position]
        }
    }

    val deviceInfoListSize: Int
        get() = if (mDeviceInfoList.size == 0) 1 else mDeviceInfoList.size

    fun onPause() {
        for (holder in mDeviceViewPagerVHList) {
            holder.onPause()
        }
    }

    companion object {
        const val TAG = "DeviceViewPagerAdapter"
    }

    fun setDeviceList(list: MutableList<DeviceLocation>, needUpdate: Boolean) {
        // A list set without a refresh comes after a location request answered: pages without a fix show the error state.
        mNeedShowError = !needUpdate
        mDeviceInfoList.clear()
        // This changes the caller's list too. It removes devices whose matching entry in the
        // current child's deviceList has pauseGuardStatus 1 or 3; devices with no match are kept.
        list.removeAll {
            val deviceInfoDTO =
                ChildDataModel.getInstance().getCurrentChild()?.deviceList?.find { deviceInfoDTO -> deviceInfoDTO.deviceId == it.deviceId }
            deviceInfoDTO?.pauseGuardStatus == 1 || deviceInfoDTO?.pauseGuardStatus == 3
        }
        mDeviceInfoList.addAll(list)
        // Pager positions already bound are pointed at the device they map to in the new list.
        if (mDeviceInfoList.isEmpty()) {
            mDeviceInfoFromViewPager.clear()
        } else {
            for (entry in mDeviceInfoFromViewPager.entries) {
                // Recomputes the page's device from the new size; with 2 devices, position 5 now
                // maps to index 1.
                entry.setValue(mDeviceInfoList[entry.key % mDeviceInfoList.size])
            }
        }
        // The report is built from the filtered list.
        childDeviceLocationReportData(list)
        // Without needUpdate, bound pages keep their old content until they are rebound.
        if (needUpdate) {
            notifyDataSetChanged()
        }
    }
}
