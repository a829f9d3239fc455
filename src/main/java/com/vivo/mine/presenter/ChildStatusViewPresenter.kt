/*
 * Drives a child-status view, taking status either pushed in by callers or fetched over the
 * network, and reacts to login and bind events. initPresenter registers it with the account
 * manager, the bind manager and IMineServiceImpl and sets the request tag, and release undoes all
 * three registrations. A network refresh chains two requests, child status first and then the
 * device list, and refreshes the view only when the second succeeds. In both paths, values from
 * the current device win over the status-level ones. Gender and device type are cached in
 * PreferenceModel, and the eye-protect flag and count kept in fields decide where
 * gotoVisionProtectPage goes.
 */
package com.vivo.mine.presenter

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import com.vivo.common.bean.ChildAccountDTO
import com.vivo.common.bean.ChildDeviceIdDTO
import com.vivo.common.bean.UseStatus
import com.vivo.common.constants.getCurrentDevice
import com.vivo.common.constants.getValidDeviceList
import com.vivo.common.manager.AccountManager
import com.vivo.common.model.ChildDataModel
import com.vivo.common.net.parser.OkJsonParser
import com.vivo.common.net.request.CommonRequester
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.route.ARouterWrapper
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.PreferenceModel
import com.vivo.mine.bean.ChildStatus
import com.vivo.mine.contract.ChildStatusViewContract
import com.vivo.mine.manager.ChildAccountBindManager
import com.vivo.mine.model.ChildStatusViewModel
import com.vivo.mine.provider.IMineServiceImpl
import common.marker.ChildStatusModelMarker

class ChildStatusViewPresenter(mView: ChildStatusViewContract.View, mContext: Activity) : ChildStatusViewContract.Presenter,
    AccountManager.AccountListener, ChildAccountBindManager.AccountBindListener {
    val TAG = "FC.ChildStatusViewPresenter"
    override var mView: ChildStatusViewContract.View
    override var mModel: ChildStatusModelMarker
    var mContext: Activity
    /**
     * Stays null until initPresenter runs, then tags every request this presenter sends.
     */
    private var mRequestTag: String? = null
    /**
     * Set by setStatusInfo and may be re-synced by resetVisionProtectSwicth; gotoVisionProtectPage
     * reads it to choose a destination.
     */
    private var isEyeProtectOpen = false
    /**
     * Set only by setStatusInfo; it becomes the record count passed to the remind-record page.
     */
    private var mEyeProtectNum = 0

    init {
        mModel = ChildStatusViewModel()
        this.mView = mView
        this.mContext = mContext
    }

    override fun initPresenter() {
        FCLogUtil.d(TAG, "initPresenter")
        // The host activity's toString identifies this presenter's requests, so they share one tag
        // for its lifetime.
        mRequestTag = mContext.toString()
        IMineServiceImpl.setChildStatusViewPresenter(this)
        AccountManager.registerAccountListener(this)
        ChildAccountBindManager.instance.registerBindListen(this)
    }

    override fun setStatusInfo(
        childAccount: String, gender: String?, todayActive: Boolean?,
        deviceType: String?, inUse: Boolean?, lastStatus: Int?, currentStatus: Int?, isEyeProtect: Boolean?,
        eyeProtectNum: Int?, useCache: Boolean, lastUseTime: String?,
        batteryStatusDTO: UseStatus.BatteryStatus?, deviceList: List<ChildDeviceIdDTO>?
    ) {
        FCLogUtil.d(
            TAG,
            "setStatusInfo: childAccount: $childAccount, gender: $gender, todayActive: $todayActive, deviceType: $deviceType, inUse: $inUse, lastStatus: $lastStatus, currentStatus: $currentStatus, isEyeProtect: $isEyeProtect , eyeProtectNum: $eyeProtectNum,lastUseTime: $lastUseTime," +
                    "batteryStatusDTO: $batteryStatusDTO"
        )
        // Null inputs fall back to closed and zero, so a missing flag sends the user to the guard
        // fragment.
        isEyeProtectOpen = isEyeProtect ?: false
        mEyeProtectNum = eyeProtectNum ?: 0
        // The incoming list is filtered first, and the current device is picked from the filtered
        // list; it may be null, and then every field below falls back to the plain parameters.
        val validDeviceList = getValidDeviceList(deviceList)
        val currentDevices = getCurrentDevice(validDeviceList)
        if (!TextUtils.isEmpty(gender)) {
            PreferenceModel.put("child_gender", gender)
        }
        // The check is on the deviceType parameter, but the stored value prefers the current
        // device's type. With deviceType "A" and a current device of type "B", "B" is stored; with
        // an empty parameter nothing is stored.
        if (!TextUtils.isEmpty(deviceType)) {
            PreferenceModel.put("child_device_type", currentDevices?.deviceType ?:deviceType)
        }
        // Gender, todayActive, inUse, childAccount and useCache pass straight through. Device
        // type, both statuses, last use time and battery come from the current device when it has
        // them.
        mView.refreshUIByHomeData(
            gender, todayActive, currentDevices?.deviceType ?: deviceType,
            inUse, currentDevices?.lastStatus ?: lastStatus, currentDevices?.currentStatus ?: currentStatus,
            childAccount, useCache, currentDevices?.lastUseTime ?: lastUseTime, currentDevices?.batteryStatusDTO ?: batteryStatusDTO,validDeviceList
        )
    }

    override fun setDefaultStatusView(gender: String?) {
        mView.setDefaultStatusView(gender)
    }

    private fun getChildStatusFromNet(childAccount: String) {
        FCLogUtil.d(TAG, "getChildStatusFromNet")
        CommonRequester.getChildStatusFromNet(childAccount, object : OKHttpResponse<ChildStatus?>(object :
            OkJsonParser<ChildStatus?>() {}) {

            override fun onError(errorCode: Int, message: String?) {
                FCLogUtil.d(TAG, "getChildStatusFromNet onError: $errorCode")
            }

            override fun onSuccess(code: Int?, data: ChildStatus?) {
                FCLogUtil.d(TAG, "getChildStatusFromNet success: $data")
                // When data is null, nothing is cached and no device-list request follows, so the
                // view is not refreshed.
                if (data != null) {
                    if (!TextUtils.isEmpty(data.childGender)) {
                        PreferenceModel.put("child_gender", data.childGender)
                    }
                    if (!TextUtils.isEmpty(data.deviceType)) {
                        PreferenceModel.put("child_device_type", data.deviceType)
                    }
                    // The status response is handed on, and it supplies the fallback for each
                    // field the current device lacks.
                    getDeviceList(childAccount,data)
                }
            }
        }, mRequestTag)
    }

    private fun getDeviceList(childAccount: String,childStatus: ChildStatus) {
        FCLogUtil.d(TAG, "getDeviceList")
        CommonRequester.getChildDeviceList(childAccount,object  : OKHttpResponse<List<ChildDeviceIdDTO>>(object :
            OkJsonParser<List<ChildDeviceIdDTO>>() {}) {
            override fun onSuccess(code: Int?, data: List<ChildDeviceIdDTO>?) {
                FCLogUtil.d(TAG, "getDeviceList onResponse deviceList: ${data?.toString()}")
                val deviceList = getValidDeviceList(data)
                val currentDevices = getCurrentDevice(deviceList)
                if (!TextUtils.isEmpty(currentDevices?.deviceType)) {
                    PreferenceModel.put("child_device_type", currentDevices?.deviceType)
                }
                // Gender always comes from the status response, and the other device fields prefer
                // the current device.
                mView.refreshUI(
                    currentDevices?.deviceType ?: childStatus.deviceType, currentDevices?.currentStatus ?: childStatus.deviceStatus,
                    currentDevices?.lastStatus ?: childStatus.lastStatus, childStatus.childGender, childAccount,
                    currentDevices?.lastUseTime ?: childStatus.lastUseTime, currentDevices?.batteryStatusDTO ?: childStatus.batteryStatusDTO,deviceList
                )
            }

            // On failure the view is left unchanged, even though the status request already
            // succeeded and cached its values.
            override fun onError(errorCode: Int, message: String?) {
                FCLogUtil.d(TAG, "getDeviceList errorCode : $errorCode  message : $message")
            }

        }, mRequestTag)
    }

    override fun updateCurrentChildAccount(account: ChildAccountDTO) {
    }

    override fun gotoVisionProtectPage() {
        // An open eye-protect switch opens the remind-record activity with the stored count;
        // otherwise the guard fragment opens on its "eye_protect" route.
        if (isEyeProtectOpen) {
            val param = Bundle().apply {
                putInt("remind_record_type_exr", 0)
                putInt("remind_record_num", mEyeProtectNum)
            }
            ARouterWrapper.navigateSingerActivity(
                "/usage_stats/remindrecord/RemindRecordActivity",
                param,
                50200,
                mContext
            )
        } else {
            val args = Bundle()
            args.putString("routePath", "eye_protect")
            mView.navigateGuardFragment(args)
        }
    }

    override fun onLoginChange(login: Boolean, loginReason: Int) {
        FCLogUtil.d(TAG, "onLoginChange: login: $login, loginReason: $loginReason")
        // Logout clears the view; login re-fetches status for the account held by ChildDataModel.
        if (!login) {
            mView.clearAndReset()
        } else {
            refreshChildStatusView()
        }
    }

    override fun onPasswordInfoVerifyResult(result: String?) {
    }

    override fun unBind() {
        FCLogUtil.d(TAG, "unBind")
        mView.clearAndReset()
    }

    override fun executeOnce(): Boolean {
        return false
    }

    override fun addBind(childAccountId: String) {
        FCLogUtil.d(TAG, "addBind: childAccountId: $childAccountId")
        // A new binding fetches status for the newly bound account, not for the one in
        // ChildDataModel.
        getChildStatusFromNet(childAccountId)
    }

    override fun refreshChildStatusView() {
        FCLogUtil.d(TAG, "refreshChildStatusView")
        getChildStatusFromNet(ChildDataModel.getInstance().childAccount)
    }

    override fun refreshWidgetViewStatusByMessage(
        childAccount: String,
        deviceType: String,
        status: Int,
        lastStatus: Int,
        gender: String,
        lastUseTime: String?,
        batteryStatusDTO: UseStatus.BatteryStatus?
    ) {
        FCLogUtil.d(TAG, "refreshWidgetViewStatusByMessage")
        // The message path passes no device list, so the view gets null for it.
        mView.refreshUI(deviceType, status, lastStatus, gender, childAccount, lastUseTime, batteryStatusDTO,null)
    }

    override fun resetVisionProtectSwicth() {
        // The flag is re-synced from the stored switch, and the record count is left unchanged.
        val visionProtectOpen =
            PreferenceModel.get("vision_protect_switch", false) as Boolean
        if (visionProtectOpen != isEyeProtectOpen) isEyeProtectOpen = visionProtectOpen
    }

    override fun showUseNoDevice() {
        mView.showUseNoDevice()
    }

    override fun release() {
        // Each registration made in initPresenter is removed, so the managers and the service hub
        // stop calling into this instance.
        AccountManager.unregisterAccountListener(this)
        ChildAccountBindManager.instance.unRegisterBindListen(this)
        IMineServiceImpl.clearChildStatusViewPresenter()
    }
}
