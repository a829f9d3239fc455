/*
 * Defines the contract between a presenter and the view that shows a child's device use status.
 * The presenter is bound to its view through the inherited initPresenter(view, model). Its
 * status-refresh methods take the raw status fields, and the view exposes matching refresh methods
 * that take the same fields.
 */
package com.vivo.mine.contract

import android.os.Bundle
import com.vivo.common.bean.ChildDeviceIdDTO
import com.vivo.common.bean.UseStatus
import common.marker.BaseMarker
import common.marker.ChildStatusModelMarker

interface ChildStatusViewContract {
    /**
     * The ChildStatusModelMarker type argument doubles as the model type, since this presenter takes no real
     * model.
     */
    interface Presenter : IBasePresenter<ChildStatusViewContract.View, ChildStatusModelMarker> {
        /**
         * showUseNoDevice and setDefaultStatusView have the same signatures on both Presenter and
         * View.
         */
        fun showUseNoDevice()

        fun gotoVisionProtectPage()

        fun resetVisionProtectSwicth()

        fun setDefaultStatusView(gender: String?)

        /**
         * Overloads the inherited initPresenter(view, model), which only assigns mView and mModel.
         * This form takes no arguments.
         */
        fun initPresenter()

        fun refreshChildStatusView()

        /**
         * Unlike setStatusInfo, the status, last status and gender arguments here are non-null.
         * There is no online, eye-protect or cache argument.
         */
        fun refreshWidgetViewStatusByMessage(
            childAccount: String, deviceType: String,
            status: Int, lastStatus: Int, gender: String, lastUseTime: String?,
            batteryStatusDTO: UseStatus.BatteryStatus?
        )

        /**
         * Carries every field of View.refreshUIByHomeData, with childAccount moved first and
         * onLine named for isOnline. It adds isEyeProtect and eyeProtectNum, which that view
         * method does not take.
         */
        fun setStatusInfo(
            childAccount: String,
            gender: String?,
            todayActive: Boolean?,
            deviceType: String?,
            onLine: Boolean?,
            lastStatus: Int?,
            currentStatus: Int?,
            isEyeProtect: Boolean?,
            eyeProtectNum: Int?,
            useCache: Boolean,
            lastUseTime: String?,
            batteryStatusDTO: UseStatus.BatteryStatus?,
            deviceList: List<ChildDeviceIdDTO>?
        )

        fun release()
    }

    interface View : BaseMarker {
        fun navigateGuardFragment(bundle: Bundle)
        fun clearAndReset()

        /**
         * 设置使用状态View的默认属性
         *
         */
        fun setDefaultStatusView(gender: String?)

        fun showUseNoDevice()
        fun showBindTipLayout(isShow: Boolean)

        /**
         * 刷新当前的使用状态（数据来自主页接口）
         */
        fun refreshUIByHomeData(
            gender: String?,
            todayActive: Boolean?,
            deviceType: String?,
            isOnline: Boolean?,
            lastStatus: Int?,
            currentStatus: Int?,
            childAccount: String,
            useCache: Boolean,
            lastUseTime: String?,
            batteryStatusDTO: UseStatus.BatteryStatus?,
            deviceList: List<ChildDeviceIdDTO>?
        )

        /**
         * 刷新使用状态的UI
         */
        fun refreshUI(
            deviceType: String?,
            deviceStatus: Int?,
            lastStatus: Int?,
            gender: String?,
            childAccount: String,
            lastUseTime: String?,
            batteryStatusDTO: UseStatus.BatteryStatus?,
            deviceList: List<ChildDeviceIdDTO>?
        )
    }
}
