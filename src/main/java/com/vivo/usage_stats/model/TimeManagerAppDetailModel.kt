/*
 * Holds the usage and limit details of one app for the detail presenter, filled from server beans
 * and read back through its public fields. parseAppDetailData copies an AppUsageDetailBean into
 * these fields. It picks the multi-device or single-device stats, and the selected day or today,
 * then turns each chart's node list into a SparseLongArray keyed by node id. parseChildAppList
 * separately rebuilds the child app list and the set of package names. deleteLimitData and
 * modifyLimitData edit mLimitDatas or its entries in place.
 */
package com.vivo.usage_stats.model

import android.util.SparseLongArray

import com.vivo.common.bean.AppTypeListBean
import com.vivo.common.bean.ChildAppListBean
import com.vivo.common.net.response.HttpBaseResponseBean
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.TimeManagerUtils
import com.vivo.usage_stats.contract.TimeManagerAppDetailContract
import com.vivo.usage_stats.data.AppLimitSetData
import com.vivo.usage_stats.data.ChatNode
import com.vivo.usage_stats.data.DeviceInfoBean
import com.vivo.usage_stats.data.TotalUsageStatsMuiltiBean
import com.vivo.usage_stats.data.app_type_usage_detail.AppUsageDetailBean
import com.vivo.usage_stats.data.app_type_usage_detail.UsageStatsDetailBean
import com.vivo.usage_stats.presenter.TimeManagerAppDetailPresenter
import com.vivo.usage_stats.utils.TMUtils
import com.vivo.usage_stats.utils.TimeManagerDateUtils

class TimeManagerAppDetailModel(presenter: TimeManagerAppDetailContract.IPresenter) : TimeManagerAppDetailContract.IModel {
    companion object {
        const val TAG = "FC.TimeManagerAppDetailModel"

        // A Kotlin condition handed to Java's removeIf as a Predicate.
        @JvmStatic fun invokePredicate(item: Any?, condition: (Any?) -> Boolean): Boolean = condition(item)
    }

    /**
     * Set only by parseAppDetailData; reading mPkgName or mAppName before the first parse throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mPkgName: String
    lateinit var mAppName: String
    var mAppTodayTotalTime: Long = 0L
    var mAppTodayAvgTime: Long = 0L
    var mAppWeekTotalTime: Long = 0L
    var mAppWeekAvgTime: Long = 0L
    /**
     * Each parse resets this to 0, so a day with no matching stats reports 0 rather than the
     * previous app's value.
     */
    var mAppTodayLeftTime: Long? = null
    private var mTodayUseStatForMuilti: TotalUsageStatsMuiltiBean? = null
    private var mWeekUseStatForMuilti: TotalUsageStatsMuiltiBean? = null
    private var mTodayUseStatForSingle:  UsageStatsDetailBean? = null
    private var mWeekUseStatForSingle: UsageStatsDetailBean? = null

    /**
     * Chart data keyed by ChatNode.id with ChatNode.value as the amount; the plain arrays hold
     * phone (or single-device) nodes, the Pad ones hold pad nodes.
     */
    var mAppTodayIntervalSparse = SparseLongArray()
    var mAppTodayIntervalPadSparse = SparseLongArray()

    var mAppWeekIntervalSparse = SparseLongArray()
    var mAppWeekIntervalPadSparse = SparseLongArray()

    var mUninstallApps: MutableList<String>? = null
    var mIsAppLimitOpened: Boolean = false
    var mDeviceList: MutableList<DeviceInfoBean>? = mutableListOf<DeviceInfoBean>()
    var mMultiDevice: Boolean = false
    var mCurDeviceIsPhone: Boolean = true
    var mLimitDatas: MutableList<AppLimitSetData> = mutableListOf()
    var mAppListData: MutableList<ChildAppListBean> = mutableListOf()
    var mChildAppPkgNameList: MutableSet<String> = mutableSetOf()
    var mCurDevice: DeviceInfoBean? = null
    var mDeviceType: String = "single"
    /**
     * The cast throws ClassCastException if any other IPresenter implementation is passed in.
     */
    var mPresenter: TimeManagerAppDetailPresenter = presenter as TimeManagerAppDetailPresenter

    /**
     * Background usage time of the shown day, derived in parseAppDetailData.
     */
    var backTotalUserTime: Long = 0L

    override fun parseAppDetailData(appUsageDetailBean: AppUsageDetailBean, selectedDate: String?) {
        // Unlike the total and average fields, which keep their earlier values when the matching
        // stat is null, the left time always starts from 0.
        mAppTodayLeftTime = 0L
        FCLogUtil.d(TAG, "parseAppDetailData selectedDate=$selectedDate")
        this.mPkgName = appUsageDetailBean.pkgName
        this.mAppName = appUsageDetailBean.appName
        this.mIsAppLimitOpened = appUsageDetailBean.appLimitSetting.isOpened
        this.mLimitDatas = TMUtils.convertLimitDataList(appUsageDetailBean.appLimitSetting.limitSetEvents)
        this.mUninstallApps = appUsageDetailBean.uninstallApp?.toMutableList()
        this.mMultiDevice = appUsageDetailBean.multiDevice
        this.mDeviceList = appUsageDetailBean.deviceList.toMutableList()
        this.mCurDevice = appUsageDetailBean.curDevice
        // Keep the previous value when no current device is reported
        this.mCurDevice?.let {
            this.mCurDeviceIsPhone = "phone".equals(it.deviceType, true)
        }
        this.mDeviceType = appUsageDetailBean.deviceType
        mWeekUseStatForMuilti = appUsageDetailBean.weekUseStatForMuilti
        mWeekUseStatForSingle = appUsageDetailBean.weekUseStatForSingle
        mTodayUseStatForMuilti = appUsageDetailBean.todayUseStatForMuilti
        mTodayUseStatForSingle =  appUsageDetailBean.todayUseStatForSingle


        // For any date other than today, the appointed-date stats replace the "today" fields, so
        // every mAppToday* value below and backTotalUserTime describe the selected day. The week stats
        // are always taken from the week fields and are not switched.
        if (!TimeManagerDateUtils.isDateToday(selectedDate)) {
            mTodayUseStatForMuilti = appUsageDetailBean.appointDateUseStatForMuilti
            mTodayUseStatForSingle =  appUsageDetailBean.appointDateUseStatForSingle
        }

        // Sums the pad and phone background times of the shown day's multi-device stats, treating a
        // missing stat as 0. When that sum is exactly 0, the single-device value of that day is used.
        backTotalUserTime = (mTodayUseStatForMuilti?.backTotalUsedTimeForPad ?: 0L) + (mTodayUseStatForMuilti?.backTotalUsedTimeForPhone ?: 0L)
        // Example: pad 0 and phone 0 give 0, so a single-device value of 1200 is used instead; pad
        // 300 and phone 0 give 300 and keep it.
        if (backTotalUserTime == 0L) {
            backTotalUserTime = mTodayUseStatForSingle?.backTotalUsedTime  ?: 0L
        }

        // The multiDevice flag alone picks the source; a multi-device report whose multi stats are
        // null leaves the previous totals and sparse arrays in place.
        if (mMultiDevice) {
            mTodayUseStatForMuilti?.let {
                mAppTodayTotalTime = it.total
                mAppTodayAvgTime = it.avg
                mAppTodayLeftTime = it.left
                FCLogUtil.d(TAG, "mAppTodayTotalTime=$mAppTodayTotalTime mAppTodayLeftTime=$mAppTodayLeftTime")
                mAppTodayIntervalSparse = convertListToSparse(it.chatNodesForPhone)
                mAppTodayIntervalPadSparse = convertListToSparse(it.chatNodesForPad)
            }

            mWeekUseStatForMuilti?.let {
                mAppWeekTotalTime = it.total
                mAppWeekAvgTime = it.avg
                mAppWeekIntervalSparse = convertListToSparse(it.chatNodesForPhone)
                mAppWeekIntervalPadSparse = convertListToSparse(it.chatNodesForPad)
            }
        } else {
            // One device has no pad figures: none are kept from an earlier two-device report.
            mAppTodayIntervalPadSparse = SparseLongArray()
            mAppWeekIntervalPadSparse = SparseLongArray()
            mTodayUseStatForSingle?.let {
                mAppTodayTotalTime = it.total
                mAppTodayAvgTime = it.avg
                mAppTodayLeftTime = it.left
                FCLogUtil.d(TAG, "mAppTodayTotalTime=$mAppTodayTotalTime mAppTodayLeftTime=$mAppTodayLeftTime")
                mAppTodayIntervalSparse = convertListToSparse(it.chatNodes)
            }

            mWeekUseStatForSingle?.let {
                mAppWeekTotalTime = it.total
                mAppWeekAvgTime = it.avg
                mAppWeekIntervalSparse = convertListToSparse(it.chatNodes)
            }
        }
    }

    override fun deleteLimitData(limitData: AppLimitSetData) {
        // Removes the first element equal to limitData and does nothing if none matches.
        mLimitDatas.remove(limitData)
    }

    /**
     * Changes the object in place, so an entry taken from mLimitDatas is updated there too; a null
     * limitItem leaves both switches unchanged.
     */
    override fun modifyLimitData(limitData: AppLimitSetData, limitSwitch: Int, sleepSwitch: Int) {
        limitData.limitItem?.limitSwitch = limitSwitch
        limitData.limitItem?.sleepTimeSwitch = sleepSwitch
    }

    fun parseChildAppList(response: HttpBaseResponseBean?) {
        // Cleared first, so a null response leaves both collections empty.
        mAppListData.clear()
        mChildAppPkgNameList.clear()
        response?.let {
            // A null parse result becomes an empty list, leaving the collections cleared.
            val data = TimeManagerAppDetailModelParseChildAppListNewDataClosure1x1().parseSync("", it) as List<ChildAppListBean>? ?: mutableListOf()
            mAppListData.addAll(data)
            mAppListData.forEach {
                // Drop system apps before collecting the package names
                (it.appList as MutableList<AppTypeListBean>).removeIf {
                    TimeManagerUtils.systemAppList.contains(it.pkgName)
                }
                it.appList.forEach {
                    // Being a set, a package listed under several children or types is stored
                    // once.
                    mChildAppPkgNameList.add(it.pkgName)
                }
            }
        }
    }

    /**
     * On duplicate ids the later node overwrites the earlier one.
     */
    private fun convertListToMap(list: List<ChatNode>): HashMap<Int, Long> {
        val map = hashMapOf<Int, Long>()
        for(bean in list) {
            map[bean.id] = bean.value
        }
        return map
    }

    /**
     * Example: nodes (0,30), (1,45), (0,10) give {0→10, 1→45}, since put replaces an existing key;
     * a null list gives an empty array and a log line.
     */
    private fun convertListToSparse(list: List<ChatNode>?): SparseLongArray {
        val map = SparseLongArray()
        list?.let {
            for (bean in it) {
                map.put(bean.id, bean.value)
            }
        }?: let {
            FCLogUtil.d("FC.TimeStatsDataModel", "convertListToMap list is null")
        }
        return map
    }
}
