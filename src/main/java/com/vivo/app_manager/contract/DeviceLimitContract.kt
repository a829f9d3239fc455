/*
 * Sets out the contract for the device-limit screen. The presenter loads limit data, reports
 * network state and saves the disable-time switch. The view renders the data, error codes, the
 * disable-time and available-time lists, tips for always-allowed apps and old-device stop times.
 * Most view setters take an Int visibility value.
 */
package com.vivo.app_manager.contract

import com.vivo.app_manager.data.DisableTimeItem
import com.vivo.common.bean.AvailableTimeSectionBean
import com.vivo.common.bean.DeviceLimitBean
import com.vivo.common.database.entity.AlwaysAllowAppBean
import com.vivo.common.database.entity.StopTimeOldDO

interface DeviceLimitContract {

    interface Presenter : IBasePresenter<View> {
        fun getDeviceLimitData()
        fun getNetworkStatus(): Boolean?
        fun saveDisableTimeSwitch(isCheck: Boolean)
    }

    interface View : IBaseView {
        //展示出错视图
        fun showErrorView(errorCode: Int)
        //展示数据
        fun showData(data: DeviceLimitBean)
        //展示禁用时间段列表
        fun showDisableTimeList(list: MutableList<DisableTimeItem>?)

        fun setAllOldDeviceDisableTimeVisibility(visible: Int)
        fun setNewDisableTimeLayoutVisibility(visible: Int)
        fun setAvailableTimeLayoutVisibility(visible: Int)
        fun setOldDeviceDisableTimeSwitch(visible: Int)
        fun setOldDeviceTopTipsVisibility(visible: Int)
        fun setAlwaysAllowTipsVisibility(visible: Int)
        fun setNewDisableTimeSwitchVisibility(visible: Int)
        //展示时间段列表
        fun showDisableTimeLayout(success: Boolean, errorCode:String = "status_net_no_connect")
        fun showAlwaysAllowTips(data: MutableList<AlwaysAllowAppBean>)
        fun showOldLimitData(oldStopTime: StopTimeOldDO)
        fun showAvailableTimeList(list: MutableList<AvailableTimeSectionBean>?)
        /**
         * isIntercept tells the view whether to block clicks on the time switch.
         */
        fun interceptTimeSwitchClick(isIntercept: Boolean)
        fun adaptForTalkBack()
        fun adapterForCardView()
    }
}
