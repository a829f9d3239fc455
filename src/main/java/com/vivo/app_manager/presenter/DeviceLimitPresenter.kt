/*
 * Loads and edits the device limit settings for one child account and drives a DeviceLimitContract
 * view with them. The settings are the disable-time (ban time) rules and the available-time rules.
 * In minor-guide mode the data is read from and written to MinorGuideManager in memory; otherwise
 * it goes through CommonRequester calls tagged with mRequestTag. init must run first to capture
 * the account, guide flag and request tag. getDeviceLimitData then stores the bean in deviceData,
 * and setViewStatus and parseAvailableTimeList turn it into visibility flags and day labels. The
 * switch handlers change deviceData and the UI before the server answers and roll back on most
 * errors.
 */
package com.vivo.app_manager.presenter

import android.content.Context
import android.view.View
import com.vivo.app_manager.ManagerOperation
import com.vivo.app_manager.contract.DeviceLimitContract
import com.vivo.app_manager.data.DeviceTimeEditDTO
import com.vivo.app_manager.data.DisableTimeItem
import com.vivo.common.CommonOperation
import com.vivo.common.R
import com.vivo.common.bean.AppManagerBean
import com.vivo.common.bean.AvailableTimeBean
import com.vivo.common.bean.AvailableTimeSectionBean
import com.vivo.common.bean.DeviceLimitBean
import com.vivo.common.constants.TimePeriod
import com.vivo.common.database.entity.AlwaysAllowAppBean
import com.vivo.common.database.entity.AvailableTimeMinorData
import com.vivo.common.database.entity.StopTimeDO
import com.vivo.common.fragment.AbstractGuardChildFragment
import com.vivo.common.manager.MinorGuideManager
import com.vivo.common.net.request.CommonRequester
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FFPMUtil
import com.vivo.common.util.NetworkUtils
import com.vivo.common.view.LoadingDialogActivity

/**
 * The init block casts the view to AbstractGuardChildFragment, so any view that is not such a
 * fragment throws ClassCastException while the presenter is being built.
 */
class DeviceLimitPresenter(mView: DeviceLimitContract.View, mContext: Context) : DeviceLimitContract.Presenter {
    val TAG = "FCP.DeviceLimitPresenter"
    override var mView: DeviceLimitContract.View = mView
    /**
     * Separator placed after each day name in a non-continuous day label; parseAvailableTimeList
     * cuts exactly one trailing character afterwards.
     */
    private val trombone: String = ManagerOperation.applicationContext.getString(R.string.trombone)
    private var mFragment: AbstractGuardChildFragment
    var isInMinorGuide: Boolean = false
    var minorGuideManager: MinorGuideManager? = null
    /**
     * Passed as the tag on every CommonRequester call made here.
     */
    var mRequestTag = ""
    var currentChildAccount = ""
    /**
     * Last bean loaded or built from guide data; null until the first successful load, and the
     * switch handlers change its isOpened flags in place.
     */
    var deviceData: DeviceLimitBean? = null
    /**
     * Rebuilt on each parse as the concatenated days of all non-deleted sections, so a day used by
     * two sections appears twice.
     */
    var availableTimeDays = ArrayList<Int>()
    /**
     * Mirrors the filtered section list left by the last parseAvailableTimeList call.
     */
    var availableTimeSectionList = ArrayList<AvailableTimeSectionBean>()
    var mContext: Context = mContext

    init {
        this.mFragment = mView as AbstractGuardChildFragment
    }

    override fun getNetworkStatus(): Boolean {
        return NetworkUtils.isNetworkConnected(CommonOperation.getApplicationContext())
    }

    /**
     * Must be called before getDeviceLimitData: isInMinorGuide and minorGuideManager are set only
     * here, and the guide branches dereference minorGuideManager with !!.
     */
    fun init(requestTag: String) {
        this.currentChildAccount = mFragment.getChildAccount()
        FCLogUtil.d(TAG, "init currentChildAccount: $currentChildAccount")
        isInMinorGuide = MinorGuideManager.getInstance().isMinorGuide()
        this.mRequestTag = requestTag
        if (isInMinorGuide) {
            minorGuideManager = MinorGuideManager.getInstance()
        }
    }

    /**
     * Fetches the always-allow apps and passes a mutable copy to the view; a null result is
     * ignored, and errors are only logged.
     */
    fun getAlwaysAllowData() {
        CommonRequester.getAlwaysAllowData(currentChildAccount,
            object : OKHttpResponse<List<AlwaysAllowAppBean>>(DeviceLimitPresenterGetAlwaysAllowDataClosure2()){
            override fun onSuccess(code: Int?, t: List<AlwaysAllowAppBean>?) {
                t?.let {
                    mView.showAlwaysAllowTips(it.toMutableList())
                }
            }
            override fun onError(errorCode: Int, message: String?) {
                FCLogUtil.e(TAG, "getAlwaysAllowData error code:$errorCode message: $message")
            }
        }, mRequestTag)
    }

    /**
     * 获取各工具对应数据
     */
    override fun getDeviceLimitData() {
        // Re-read on every load so that requests use the child currently selected in the fragment.
        currentChildAccount = mFragment.getChildAccount()
        // When offline, the view gets the no-connection status key and neither guide data nor the
        // server is consulted.
        if (!getNetworkStatus()) {
            mView.showDisableTimeLayout(false, "status_net_no_connect")
            return
        }
        if (isInMinorGuide) {
            var availableTimeData = minorGuideManager!!.getAvailableTime()
            val disableTimeData = minorGuideManager!!.getDisableTimeData()
            // A null disable-time record in guide mode leaves the view untouched, even if
            // available-time data exists.
            if (disableTimeData != null) {
                val availableTimeSectionBeans = dealMinorGuideData(availableTimeData!!)
                val availableTimeBean = AvailableTimeBean(minorGuideManager!!.getAvailableTime()!!.isOpened, availableTimeSectionBeans)
                deviceData = DeviceLimitBean(disableTimeData, availableTimeBean)
                setViewStatus(deviceData!!)
                FCLogUtil.d(TAG, "showMinorData")
                mView.showData(deviceData!!)
            }
        } else {
            // Sent alongside the limit request without waiting for it, so the two callbacks can
            // arrive in either order.
            getAlwaysAllowData()
            CommonRequester.getDeviceLimitData(
                currentChildAccount, object : OKHttpResponse<DeviceLimitBean?>(DeviceLimitPresenterGetDeviceLimitDataClosure3()){
                    override fun onError(errorCode: Int, message: String?) {
                        FCLogUtil.d(TAG, "getDisableTimeData error  and the errorCode is $errorCode ,the message is $message")
                        // Clearing the switch click interception on error as well as on success
                        // keeps the time switches usable after a failed load.
                        mView.showErrorView(errorCode)
                        mView.interceptTimeSwitchClick(false)
                    }
                    override fun onSuccess(code: Int?, data: DeviceLimitBean?) {
                        FCLogUtil.d(TAG,"getDisableTimeData success")
                        // A null body keeps the previous deviceData and leaves click interception
                        // as it was.
                        if(data == null) return
                        deviceData = data
                        setViewStatus(data)
                        mView.showData(data)
                        mView.interceptTimeSwitchClick(false)
                    }
                }, mRequestTag)
        }
    }

    /**
     * Groups the non-deleted weekdays by equal can-use time, using day numbers 1=Monday to
     * 7=Sunday, and makes one section per distinct time. LinkedHashMap keeps first-insertion
     * order, and Sunday is checked first. Example: Sun 3600000, Mon 7200000 and Tue 7200000 give
     * [3600000 -> [7], 7200000 -> [1, 2]], so the Sunday section comes first.
     */
    private fun dealMinorGuideData(availableTimeData: AvailableTimeMinorData): List<AvailableTimeSectionBean> {
        val availableTimeSectionList = ArrayList<AvailableTimeSectionBean>()
        val result = LinkedHashMap<Long, ArrayList<Int>>()
        if (!availableTimeData.sunDayDelete) {
            if (result.containsKey(availableTimeData.sunDayCanUseTime)) {
                result[availableTimeData.sunDayCanUseTime]!!.add(7)
            } else {
                result[availableTimeData.sunDayCanUseTime] = arrayListOf(7)
            }
        }
        if (!availableTimeData.monDayDelete) {
            if (result.containsKey(availableTimeData.monDayCanUseTime)) {
                result[availableTimeData.monDayCanUseTime]!!.add(1)
            } else {
                result[availableTimeData.monDayCanUseTime] = arrayListOf(1)
            }
        }
        if (!availableTimeData.tuesDayDelete) {
            if (result.containsKey(availableTimeData.tuesDayCanUseTime)) {
                result[availableTimeData.tuesDayCanUseTime]!!.add(2)
            } else {
                result[availableTimeData.tuesDayCanUseTime] = arrayListOf(2)
            }
        }
        if (!availableTimeData.wedDayDelete) {
            if (result.containsKey(availableTimeData.wednesDayCanUseTime)) {
                result[availableTimeData.wednesDayCanUseTime]!!.add(3)
            } else {
                result[availableTimeData.wednesDayCanUseTime] = arrayListOf(3)
            }
        }
        if (!availableTimeData.thursDayDelete) {
            if (result.containsKey(availableTimeData.thursDayCanUseTime)) {
                result[availableTimeData.thursDayCanUseTime]!!.add(4)
            } else {
                result[availableTimeData.thursDayCanUseTime] = arrayListOf(4)
            }
        }
        if (!availableTimeData.friDayDelete) {
            if (result.containsKey(availableTimeData.friDayCanUseTime)) {
                result[availableTimeData.friDayCanUseTime]!!.add(5)
            } else {
                result[availableTimeData.friDayCanUseTime] = arrayListOf(5)
            }
        }
        if (!availableTimeData.satDayDelete) {
            if (result.containsKey(availableTimeData.saturDayCanUseTime)) {
                result[availableTimeData.saturDayCanUseTime]!!.add(6)
            } else {
                result[availableTimeData.saturDayCanUseTime] = arrayListOf(6)
            }
        }
        // mapKeys is used only for its side effect: one section per entry, in insertion order,
        // with a false flag and an empty string. The sections go into the local list, which hides
        // the field of the same name.
        val classifyResult = result.mapKeys {
            availableTimeSectionList.add(
                AvailableTimeSectionBean(
                    it.key,
                    result[it.key] ?: ArrayList(),
                    false,
                    ""
                )
            )
        }
        return availableTimeSectionList
    }

    /**
     * Copies each StopTimeDO into a DisableTimeItem in order; a null accountId throws at the !!.
     */
    private fun transformToDisableTimeItem(stopTimeList: ArrayList<StopTimeDO>): List<DisableTimeItem> {
        val disableTimeItemList = ArrayList<DisableTimeItem>()
        for (i in 0 until stopTimeList.size) {
            val stopTimeItem = stopTimeList[i]
            val disableTimeItem = DisableTimeItem(
                stopTimeItem.id,
                stopTimeItem.accountId!!,
                stopTimeItem.startTime,
                stopTimeItem.endTime,
                stopTimeItem.transformPeriodToList()
            )
            disableTimeItemList.add(disableTimeItem)
        }
        return disableTimeItemList
    }

    /**
     * All four layout visibilities start as GONE and are only raised when their data is present;
     * they are applied together at the end, so each view setter is called after the lists are
     * shown.
     */
    private fun setViewStatus(deviceData: DeviceLimitBean) {
        FCLogUtil.d(TAG, "setViewStatus deviceData.banTime = ${deviceData.banTime}")
        var disableTimeLayoutVisibility = View.GONE
        var availableTimeLayoutVisibility = View.GONE
        var oldDeviceDisableTimeVisibility = View.GONE
        var oldDeviceTipsVisibility = View.GONE
        // Guide mode always takes the new-device path. Outside it, newDevices must be non-empty.
        // The disable-time layout opens only if banTime is opened and its section list is not
        // null.
        if (isInMinorGuide || (!deviceData.banTime.newDevices.isNullOrEmpty())) {
            mView.setNewDisableTimeSwitchVisibility(View.VISIBLE)
            val stopTimeList = deviceData.banTime.banTimeSectionList
            disableTimeLayoutVisibility = if (deviceData.banTime.isOpened) View.VISIBLE else View.GONE
            if (stopTimeList != null) {
                val dataList = transformToDisableTimeItem(stopTimeList)
                mView.showDisableTimeList(dataList.toMutableList())
            } else {
                disableTimeLayoutVisibility = View.GONE
            }
        } else {
            // The switch stays visible here too. The layout is hidden now and hidden again below,
            // because disableTimeLayoutVisibility stays GONE on this path.
            mView.setNewDisableTimeSwitchVisibility(View.VISIBLE)
            mView.setNewDisableTimeLayoutVisibility(View.GONE)
        }
        // If old devices exist but no old ban-time setting does, the top tips are shown instead of
        // the old-device limits.
        if (!deviceData.banTime.oldDevices.isNullOrEmpty()) {
            val banTimeOld = deviceData.banTime.banTimeSetting
            if (banTimeOld == null) {
                oldDeviceDisableTimeVisibility = View.GONE
                oldDeviceTipsVisibility = View.VISIBLE
            } else {
                oldDeviceDisableTimeVisibility = if (deviceData.banTime.isOpened) View.VISIBLE else View.GONE
                mView.showOldLimitData(banTimeOld)
                oldDeviceTipsVisibility = View.GONE
            }
        }
        if (deviceData.availableTime.isOpened) {
            // parseAvailableTimeList clears and refills this list in place, so the bean's list
            // must be mutable underneath. Deleted sections are dropped from deviceData itself
            // before it is shown.
            parseAvailableTimeList(deviceData.availableTime.sectionList as MutableList<AvailableTimeSectionBean>)
            mView.showAvailableTimeList(deviceData.availableTime.sectionList as MutableList<AvailableTimeSectionBean>)
            availableTimeLayoutVisibility = View.VISIBLE
        }
        mView.setAvailableTimeLayoutVisibility(availableTimeLayoutVisibility)
        mView.setNewDisableTimeLayoutVisibility(disableTimeLayoutVisibility)
        mView.setOldDeviceTopTipsVisibility(oldDeviceTipsVisibility)
        mView.setAllOldDeviceDisableTimeVisibility(oldDeviceDisableTimeVisibility)
        mView.setAlwaysAllowTipsVisibility(View.VISIBLE)
    }

    /**
     * 可用时间规则list处理
     */
    fun parseAvailableTimeList(list: MutableList<AvailableTimeSectionBean>) {
        availableTimeDays.clear()
        val tempSectionList = ArrayList<AvailableTimeSectionBean>()
        val sb = StringBuilder()
        list.forEach {
            if (!it.isDelete) {
                // 天数处理
                if (it.day.size == 7) {
                    it.showDays = mContext.getString(R.string.allday)
                }
                else {
                    // Sunday (7) is treated as 0 at the start, so [7, 1, 2] chains 0 -> 1 -> 2 and
                    // shows as a Sunday-to-Tuesday range. A section with an empty day list throws
                    // here.
                    var lastItem = if (it.day.get(0) == 7) 0 else it.day.get(0)
                    var isDaysList = false
                    var isContinuous = false
                    // Only three or more days can form a range, so two adjacent days are always
                    // listed by name. After a gap, lastItem stops advancing and isDays stays
                    // false. Example: [1, 2, 3, 5] fails at 5 because 4 != 3, so the days are
                    // listed one by one.
                    if (it.day.size > 2) {
                        var count = 0
                        var isDays = true
                        for (item in it.day) {
                            if (count > 0) {
                                // 天数不连续
                                if (!((item-1) == lastItem)) {
                                    isDays = false
                                } else {
                                    lastItem = item
                                }
                            }
                            count++
                        }
                        isDaysList = isDays
                    }
                    if (isDaysList) {
                        sb.append(mContext.getString(com.vivo.app_manager.R.string.guard_stop_day_length, fetchDayString(it.day[0]), fetchDayString(it.day[it.day.size-1])))
                        it.showDays = sb.toString()
                        isContinuous = true
                    }
                    if (!isContinuous) {
                        it.day.forEach { day ->
                            sb.append(fetchDayString(day)).append(trombone)
                        }
                        // Drops the single trailing separator character.
                        it.showDays = sb.substring(0, sb.length-1)
                    }
                    // sb is shared across sections, so it is cleared after each label whichever
                    // branch built it.
                    sb.clear()
                }
                tempSectionList.add(it)
                availableTimeDays.addAll(it.day)
            }
        }
        // Replaces the contents of the caller's list rather than returning a new one; callers such
        // as setViewStatus rely on deviceData's own list being filtered.
        list.clear()
        list.addAll(tempSectionList)
        availableTimeSectionList.clear()
        availableTimeSectionList.addAll(list)
    }

    /**
     * Maps a day number to its TimePeriod string resource; any value without a match falls back to
     * the allday label.
     */
    private fun fetchDayString(it: Int): String{
        val res = when(it) {
            TimePeriod.MONDAY.value -> TimePeriod.MONDAY.resId
            TimePeriod.TUESDAY.value -> TimePeriod.TUESDAY.resId
            TimePeriod.WEDNESDAY.value -> TimePeriod.WEDNESDAY.resId
            TimePeriod.THURSDAY.value -> TimePeriod.THURSDAY.resId
            TimePeriod.FRIDAY.value -> TimePeriod.FRIDAY.resId
            TimePeriod.SATURDAY.value -> TimePeriod.SATURDAY.resId
            TimePeriod.SUNDAY.value -> TimePeriod.SUNDAY.resId
            else -> R.string.allday
        }
        return ManagerOperation.applicationContext.getString(res)
    }

    /**
     * In guide mode only the guide's disable-time flag and the layout change, and no request is
     * sent. Otherwise the UI is updated before posting. Success starts LoadingDialogActivity with
     * the transaction id and "ban_time". An error shows the error view and then reverts and
     * reports, unless the code is 1000006006.
     */
    override fun saveDisableTimeSwitch(isChecked: Boolean) {
        if (isInMinorGuide) {
            val disableTimeData = minorGuideManager!!.getDisableTimeData()
            disableTimeData?.isOpened = isChecked
            updateDisableTimeUI(isChecked)
        } else {
            updateDisableTimeUI(isChecked)
            CommonRequester.postChangeDisableTimeSwitch(currentChildAccount, isChecked, object: OKHttpResponse<AppManagerBean>(DeviceLimitPresenterSaveDisableTimeSwitchClosure2()) {
                override fun onSuccess(code: Int?, t: AppManagerBean?) {
                    FCLogUtil.d(TAG, "saveDisableTimeSwitch success")
                    LoadingDialogActivity.start(mContext, t?.transactionId, "ban_time")
                }
                override fun onError(errorCode: Int, message: String?) {
                    FCLogUtil.d(TAG,"saveDisableTimeSwitch error")
                    mView.showErrorView(errorCode)
                    if (errorCode == 1000006006) return
                    FFPMUtil.reportFFPMWithErrorInfo("10104_19", errorCode, message)
                    updateDisableTimeUI(!isChecked)
                }
            }, mRequestTag)
        }
    }

    /**
     * Needs deviceData loaded, because of the !!. With no sections, turning on posts a default
     * rule, even in guide mode: 23*3600*1000 = 82800000 ms, 7*3600*1000 = 25200000 ms, days 1 to 7
     * and 3*3600*1000 = 10800000 ms. No UI change happens until the loading flow runs, and turning
     * off does nothing.
     */
    fun availableTimeSwitch(isOpen: Boolean) {
        FCLogUtil.v(TAG,"availableTimeSwitch isOpen = $isOpen")
        if(deviceData!!.availableTime.sectionList.isEmpty()){
            FCLogUtil.d(TAG,"availableTime sectionList is empty")
            if(isOpen){
                val timeDTO = DeviceTimeEditDTO(
                    "",
                    currentChildAccount,
                    23 * 3600 * 1000L,
                    7 * 3600 * 1000L,
                    arrayListOf(1, 2, 3, 4, 5, 6, 7),
                    3 * 3600 * 1000L
                )
                CommonRequester.postAddAvailableTimeData(currentChildAccount, timeDTO, object : OKHttpResponse<AppManagerBean>(DeviceLimitPresenterAvailableTimeSwitchClosure2()) {
                    override fun onSuccess(code: Int?, t: AppManagerBean?) {
                        // Re-fetches the always-allow tips after the new rule is created, then
                        // hands the transaction id to the loading screen.
                        getAlwaysAllowData()
                        LoadingDialogActivity.start(mContext, t?.transactionId, "available_time")
                    }
                    override fun onError(code: Int, msg: String?) {
                        mView.showErrorView(code)
                        if (code == 1000006006) return
                        FFPMUtil.reportFFPMWithErrorInfo("10104_20", code, msg)
                    }
                }, mRequestTag)
            }
        } else{
            // With existing sections the UI switches at once. Guide mode only sets the guide's
            // available-time flag, and other modes post the switch to the server.
            updateAvailableTimeUI(isOpen)
            if (isInMinorGuide) {
                val disableTimeData = minorGuideManager?.getAvailableTime()
                disableTimeData?.isOpened = isOpen
            } else {
                FCLogUtil.d(TAG, "upload avaliableTime switch")
                CommonRequester.postAvailableTimeSwitcherData(currentChildAccount, isOpen, object : OKHttpResponse<AppManagerBean>(DeviceLimitPresenterAvailableTimeSwitchClosure4()) {
                    override fun onSuccess(code: Int?, t: AppManagerBean?) {
                        FCLogUtil.d(TAG, "availableTimeSwitch success")
                        LoadingDialogActivity.start(mContext, t?.transactionId, "available_time")
                    }
                    override fun onError(errorCode: Int, message: String?) {
                        FCLogUtil.d(TAG, "availableTimeSwitch error")
                        // For 1000006006 the UI keeps the new state and nothing is reported. The
                        // error view is shown for every error code.
                        if (errorCode != 1000006006) {
                            FFPMUtil.reportFFPMWithErrorInfo("10104_20", errorCode, message)
                            updateAvailableTimeUI(!isOpen)
                        }
                        mView.showErrorView(errorCode)
                    }
                }, mRequestTag)
            }
        }
    }

    /**
     * Stores the flag on deviceData and, when enabling, re-parses and shows the sections. This
     * uses deviceData!!, so enabling before a load throws, while disabling only hides the layout.
     */
    private fun updateAvailableTimeUI(isChecked: Boolean) {
        deviceData?.availableTime?.isOpened = isChecked
        if (isChecked) {
            mView.setAvailableTimeLayoutVisibility(View.VISIBLE)
            parseAvailableTimeList(deviceData!!.availableTime.sectionList as MutableList<AvailableTimeSectionBean>)
            mView.showAvailableTimeList(deviceData!!.availableTime.sectionList as MutableList<AvailableTimeSectionBean>)
        } else {
            mView.setAvailableTimeLayoutVisibility(View.GONE)
        }
    }

    /**
     * Does nothing before the first load, so the layout cannot be shown for data that does not
     * exist yet.
     */
    private fun updateDisableTimeUI(isChecked: Boolean) {
        if (deviceData != null) {
            deviceData?.banTime?.isOpened = isChecked
            mView.setNewDisableTimeLayoutVisibility(if (isChecked) View.VISIBLE else View.GONE)
        }
    }

    /**
     * Checks only for null, unlike setViewStatus, which uses isNullOrEmpty, so an empty device
     * list counts as present here. It returns 1 when oldDevices is null (including when deviceData
     * is null), 3 when only newDevices is null, and 2 otherwise.
     */
    fun childDeviceStatus(): Int {
        return if (deviceData?.banTime?.oldDevices == null) {
            //没有老设备
            1
        } else if (deviceData?.banTime?.newDevices == null) {
            //只有老设备
            3
        } else {
            //新老设备都有
            2
        }
    }

}
