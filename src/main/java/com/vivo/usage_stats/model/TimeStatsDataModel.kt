/*
 * Holds one loaded usage report (mUsageStatsData) and turns it into fields that are ready to
 * display: totals, averages, chart series keyed by ChatNode id, and app rank lists. Set
 * mUsageStatsData first, then call parseData, because every reader dereferences the report with
 * !!. parseData copies the scalar values, converts the rank lists to AppUsageInfo, and builds
 * per-interval app ranks that it then sorts. It then reads either the multi-device beans or the
 * single-device beans. createEmptyDate builds a zeroed copy of the loaded report, and the
 * limit-setting list can be edited in place. clearAllData empties the collections but leaves the
 * scalar totals as they are.
 */
package com.vivo.usage_stats.model

import android.util.SparseLongArray
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.GsonUtils
import com.vivo.usage_stats.data.AppLimitSetData
import com.vivo.usage_stats.data.AppTypeUsageBean
import com.vivo.usage_stats.data.AppUsageInfo
import com.vivo.usage_stats.data.ChatNode
import com.vivo.usage_stats.data.ConcentrationExamineDTO
import com.vivo.usage_stats.data.DelayStatsBean
import com.vivo.usage_stats.data.DeviceInfoBean
import com.vivo.usage_stats.data.EachIntervalAppUsageInfo
import com.vivo.usage_stats.data.HealthNoticeBean
import com.vivo.usage_stats.data.LockStatsBean
import com.vivo.usage_stats.data.LockStatsMuiltiBean
import com.vivo.usage_stats.data.NotificationsStatsBean
import com.vivo.usage_stats.data.NotificationsStatsMuiltiBean
import com.vivo.usage_stats.data.TotalUsageStatsBean
import com.vivo.usage_stats.data.TotalUsageStatsMuiltiBean
import com.vivo.usage_stats.data.UsageRankBean
import com.vivo.usage_stats.data.UsageStatsDataMuilti
import com.vivo.usage_stats.utils.TMUtils
import com.vivo.usage_stats.utils.TimeManagerDateUtils
import java.util.Collections

class TimeStatsDataModel {

    /**
     * The rule values are compared against DeviceInfoBean.statRule, and the interval strings are
     * compared against the report's interval in convertUseRank.
     */
    companion object {
        const val TAG = "FC.TimeStatsDataModel"
        const val USAGE_TIME_RULE_NEW = 1
        const val USAGE_TIME_RULE_OLD = 0
        const val USAGE_TIME_RULE_OLD_MIX_NEW = 2
        const val USAGE_TIME_INTERVAL_TODAY = "today"
        const val USAGE_TIME_INTERVAL_WEEK = "week"
    }

    /**
     * A device whose statRule is neither 0 nor 1 counts toward neither flag. For example, rules
     * [1,0] give OLD_MIX_NEW (2), rules [1,3] give NEW (1), and rules [3] or an empty list fall
     * through to OLD (0).
     */
    private fun checkDeviceUsageTimeRule(deviceList: List<DeviceInfoBean>) {
        val hasNewRule = deviceList.any { it.statRule == USAGE_TIME_RULE_NEW }
        val hasOldRule = deviceList.any { it.statRule == USAGE_TIME_RULE_OLD }
        FCLogUtil.d(TAG, "checkDeviceUsageTimeRule hasNewRule=$hasNewRule, hasOldRule=$hasOldRule")
        mDeviceUsageTimeRule = when {
            hasNewRule && hasOldRule -> USAGE_TIME_RULE_OLD_MIX_NEW
            hasNewRule -> USAGE_TIME_RULE_NEW
            else -> USAGE_TIME_RULE_OLD
        }
    }

    /**
     * Each non-empty interval list is sorted in place by the comparator class. The map is then
     * refilled from a LinkedHashMap, so the keys keep the order in which convertUseRank first met
     * each interval id. parseData calls this right after convertUseRank, so the sort always sees a
     * freshly built map.
     */
    private fun sortEachIntervalAppUsageRank() {
        FCLogUtil.d(TAG, "convertUseRank mInterval = $mInterval")
        if (mEachIntervalAppUsageRank.isEmpty()) {
            return
        }
        val sortedMap = LinkedHashMap<Int, ArrayList<EachIntervalAppUsageInfo>>()
        mEachIntervalAppUsageRank.forEach { (key, value) ->
            if (value.isNotEmpty()) {
                Collections.sort(value, TimeStatsDataModelSortEachIntervalAppUsageRankClosure1x1())
            }
            sortedMap[key] = value
        }
        // Clearing is harmless because sortedMap holds the same list objects that were just
        // sorted. putAll puts them back in the original key order.
        mEachIntervalAppUsageRank.clear()
        mEachIntervalAppUsageRank.putAll(sortedMap)
        sortedMap.clear()
        FCLogUtil.d(TAG, "convertUseRank mEachIntervalAppUsageRank.size = ${mEachIntervalAppUsageRank.size}")
    }

    // 模型数据
    var mInterval: String? = ""
    var mUsageStatsData: UsageStatsDataMuilti? = null
    var mEmptyUsageStatsData: UsageStatsDataMuilti? = null
    var mExtendUsageTotalTime: Long = 0L //总计延长使用时间
    var mExtendUsageTimes: Long = 0L //总计延长使用次数
    var mIsSupportSixDays: Boolean = false
    var mAppointDate: String = ""
    var mMultiDevice: Boolean = false

    // 模型数据：需要转换处理的数据

    //通知
    var mNotificationTotal: Long = 0L
    var mNotificationAvg: Long = 0L
    /**
     * Maps chart node id to value. In multi-device mode it holds the phone series; in
     * single-device mode it holds the only series.
     */
    var mNotificationIntervalMap: SparseLongArray = SparseLongArray()
    /**
     * Holds the pad series in multi-device mode. parseSingleData replaces it with an empty array.
     */
    var mNotificationIntervalPadMap : SparseLongArray = SparseLongArray()
    var mNotificationRankList: List<AppUsageInfo> = emptyList()

    //解锁
    var mUnlockTimesTotal: Long = 0L
    var mUnlockTimesAvg: Long = 0L
    var mUnlockIntervalMap: SparseLongArray = SparseLongArray()
    var mUnlockIntervalPadMap: SparseLongArray = SparseLongArray()

    //时长
    var mTotalUsageTime: Long = 0L
    var mTotalAvgTime: Long = 0L
    var mTotalOverAvgTime: Long = 0L


    var mTotalIntervalMap: SparseLongArray = SparseLongArray()
    var mTotalIntervalPadMap : SparseLongArray = SparseLongArray()

    /**
     * The last-update time formatted as hour and minute. A lastUpdateTime that is not numeric is
     * formatted from 0L.
     */
    var mUpdateTime: String = ""
    /**
     * convertUseRank reads this to flag uninstalled apps, so parseData assigns it before that
     * call.
     */
    var mUninstallApps: List<String>? = null
    //使用时长
    var mAppUsageRank: List<AppUsageInfo> = emptyList<AppUsageInfo>()
    //分时应用使用时长
    var mEachIntervalAppUsageRank: MutableMap<Int, ArrayList<EachIntervalAppUsageInfo>> = LinkedHashMap()

    //使用时长应用类型
    var mAppUsageTypeRank: List<AppUsageInfo> = emptyList<AppUsageInfo>()

    /**
     * Kept mutable so that modifyLimitSetData and deleteLimitSetData can change entries in place.
     */
    var mLimitDataList: MutableList<AppLimitSetData> = ArrayList()
    var mHealthNotice: HealthNoticeBean? = null

    //集中度
    var mAttentionDetectionList: List<AppUsageInfo>? = emptyList()

    var mDeviceList: List<DeviceInfoBean> = ArrayList()
    var mCurDevice: DeviceInfoBean? = null

    /**
     * Stays at its previous value when the report has no current device.
     */
    var mCurDeviceIsPhone: Boolean = true
    var mDeviceType: String = "single"

    var mDeviceUsageTimeRule: Int = USAGE_TIME_RULE_OLD

    //过度使用次数
    var mFatigueUseCount: Int = 0

    /**
     * Only the first entry that matches by contentEquals is changed, and the loop stops there. If
     * nothing matches, or the matched entry's limitItem is null, the list is left unchanged.
     */
    fun modifyLimitSetData(limitSetData: AppLimitSetData, limitSwitch: Int, sleepSwitch: Int) {
        for (data in mLimitDataList) {
            if (data.contentEquals(limitSetData)) {
                FCLogUtil.d(
                    TAG,
                    "find same item, modify it. contents: " + limitSetData.limitItem?.getTitle() +
                            " limitSwitch=" + limitSwitch + " sleepSwitch=" + sleepSwitch
                )
                data.limitItem?.limitSwitch = limitSwitch
                data.limitItem?.sleepTimeSwitch = sleepSwitch
                break
            }
        }
    }

    /**
     * A null input gives an empty list. The concentration time of each item is widened to Long and
     * stored as the display value.
     */
    private fun convertConcentrationExamine(list: List<ConcentrationExamineDTO>?): List<AppUsageInfo> {
        val tempAppUsageList = ArrayList<AppUsageInfo>()
        if (list != null) {
            for (item in list) {
                val appUsageInfo = AppUsageInfo()
                appUsageInfo.packageName = item.pkgName
                appUsageInfo.label = item.appName
                appUsageInfo.appIcon = item.appIcon
                appUsageInfo.values = item.concentrationTime.toLong()
                tempAppUsageList.add(appUsageInfo)
            }
        } else {
            FCLogUtil.d(TAG, "convertConcentrationExamine list is null")
        }
        return tempAppUsageList
    }

    /**
     * Later nodes overwrite earlier ones that share an id. A null list gives an empty map.
     */
    private fun convertListToMap(list: List<ChatNode>?): HashMap<Int, Long> {
        val map = HashMap<Int, Long>()
        if (list != null) {
            for (item in list) {
                map[item.id] = item.value
            }
        } else {
            FCLogUtil.d(TAG, "convertListToMap list is null")
        }
        return map
    }

    /**
     * SparseLongArray.put replaces the value for an existing key. For example, nodes (3,10) and
     * (3,7) leave key 3 holding 7. A null list gives an empty array.
     */
    private fun convertListToSparse(list: List<ChatNode>?) : SparseLongArray {
        val sparseArray = SparseLongArray()
        if (list != null) {
            for (item in list) {
                sparseArray.put(item.id, item.value)
            }
        } else {
            FCLogUtil.d(TAG, "convertListToMap list is null")
        }
        return sparseArray
    }

    /**
     * Each app's notification total becomes its display value. A null list gives an empty list.
     */
    private fun convertNotificationBean(list: List<UsageRankBean>?): List<AppUsageInfo> {
        val tempAppUsageList = ArrayList<AppUsageInfo>()
        if (list != null) {
            for (item in list) {
                val appUsageInfo = AppUsageInfo()
                appUsageInfo.packageName = item.pkgName
                appUsageInfo.label = item.appName
                appUsageInfo.appIcon = item.appIcon
                appUsageInfo.values = item.total
                tempAppUsageList.add(appUsageInfo)
            }
        } else {
            FCLogUtil.d(TAG, "convertNotificationBean list is null")
        }
        return tempAppUsageList
    }

    /**
     * Builds both the overall app rank, which is returned, and a new per-interval rank map. An app
     * whose total exceeds the interval length is dropped from both. The limits are 86,400,000 ms
     * (24 h) for "today" and 604,800,000 ms (7 days) for "week"; any other interval has no cap.
     * For example, under "today" an app with a total of 90,000,000 appears nowhere.
     */
    private fun convertUseRank(list: List<UsageRankBean>?): List<AppUsageInfo> {
        var eachIntervalAppUsageRank: MutableMap<Int, ArrayList<EachIntervalAppUsageInfo>> = LinkedHashMap()
        val tempAppUsageList = ArrayList<AppUsageInfo>()
        if (list != null) {
            for (item in list) {
                val appUsageInfo = AppUsageInfo()
                appUsageInfo.packageName = item.pkgName
                appUsageInfo.label = item.appName
                appUsageInfo.appIcon = item.appIcon
                //时长超过统计区间(一天/一周)的数据跳过
                if (mInterval == USAGE_TIME_INTERVAL_TODAY
                    && item.total > 86400000L
                ) {
                    continue
                }
                if (mInterval == USAGE_TIME_INTERVAL_WEEK
                    && item.total > 604800000L
                ) {
                    continue
                }
                appUsageInfo.values = item.total
                appUsageInfo.isAlwaysAllow = item.alwaysPermit == 1
                appUsageInfo.isInLimit = item.limited == 1
                appUsageInfo.foreTotalUsedTime = item.foreTotalUsedTime
                appUsageInfo.backTotalUsedTime = item.backTotalUsedTime
                // When the uninstall list is null or empty, isUninstall is not assigned here.
                if (!mUninstallApps.isNullOrEmpty()) {
                    appUsageInfo.isUninstall = mUninstallApps!!.contains(appUsageInfo.packageName)
                }
                tempAppUsageList.add(appUsageInfo)
                // Per-interval entries with value 0 are skipped, so an interval id becomes a key
                // only if some app used it. For example, an app with nodes (9,600000) and (10,0)
                // is added under key 9 only.
                var eachIntervalTimeUsage : List<ChatNode>? = item.eachIntervalTimeUsage
                if (!eachIntervalTimeUsage.isNullOrEmpty()) {
                    for (each in eachIntervalTimeUsage) {
                        val eachIntervalAppUsageInfo = EachIntervalAppUsageInfo()
                        eachIntervalAppUsageInfo.packageName = item.pkgName
                        eachIntervalAppUsageInfo.label = item.appName
                        eachIntervalAppUsageInfo.appIcon = item.appIcon
                        if(each.value == 0L) {
                            continue
                        } else {
                            eachIntervalAppUsageInfo.values = each.value
                            if (eachIntervalAppUsageRank[each.id] == null) {
                                var eachIntervalAppUsageList = ArrayList<EachIntervalAppUsageInfo>()
                                eachIntervalAppUsageList.add(eachIntervalAppUsageInfo)
                                eachIntervalAppUsageRank[each.id] = eachIntervalAppUsageList
                            } else {
                                eachIntervalAppUsageRank[each.id]!!.add(eachIntervalAppUsageInfo)
                            }
                        }
                    }
                }
            }
            // The field is replaced only when the input list is non-null. A null list leaves the
            // previous per-interval map in place.
            mEachIntervalAppUsageRank = eachIntervalAppUsageRank
        } else {
            FCLogUtil.d(TAG, "convertUseRank list is null")
        }
        return tempAppUsageList
    }


    /**
     * Only the type id, total and limit flag are filled in; package and label are not set for type
     * entries.
     */
    private fun convertUseTypeRank(list: List<AppTypeUsageBean>?): List<AppUsageInfo> {
        val tempAppUsageList = ArrayList<AppUsageInfo>()
        if (list != null) {
            for (item in list) {
                val appUsageInfo = AppUsageInfo()
                appUsageInfo.typeId = item.appTypeId
                appUsageInfo.values = item.total
                appUsageInfo.isInLimit = item.limited == 1
                tempAppUsageList.add(appUsageInfo)
            }
        } else {
            FCLogUtil.d(TAG, "convertUseTypeRank list is null")
        }
        return tempAppUsageList
    }

    /**
     * Each statistic has separate phone and pad series, and both are converted on their own.
     * mUsageStatsData must be non-null.
     */
    private fun parseMuiltiData() {
        FCLogUtil.d(TAG, "parseMuiltiData")
        mNotificationTotal = mUsageStatsData!!.notificationsStatForMuilti.total
        mNotificationAvg = mUsageStatsData!!.notificationsStatForMuilti.avg
        mNotificationIntervalMap = convertListToSparse(mUsageStatsData!!.notificationsStatForMuilti.chatNodesForPhone)
        mNotificationIntervalPadMap = convertListToSparse(mUsageStatsData!!.notificationsStatForMuilti.chatNodesForPad)
        mNotificationRankList = convertNotificationBean(mUsageStatsData!!.notificationsStatForMuilti.appRank)
        mUnlockTimesTotal = mUsageStatsData!!.lockStatForMuilti.total
        mUnlockTimesAvg = mUsageStatsData!!.lockStatForMuilti.avg
        mUnlockIntervalMap = convertListToSparse(mUsageStatsData!!.lockStatForMuilti.chatNodesForPhone)
        mUnlockIntervalPadMap = convertListToSparse(mUsageStatsData!!.lockStatForMuilti.chatNodesForPad)
        mTotalUsageTime = mUsageStatsData!!.totalUseStatForMuilti.total
        mTotalAvgTime = mUsageStatsData!!.totalUseStatForMuilti.avg
        mTotalOverAvgTime = mUsageStatsData!!.totalUseStatForMuilti.overAvg
        mTotalIntervalMap = convertListToSparse(mUsageStatsData!!.totalUseStatForMuilti.chatNodesForPhone)
        mTotalIntervalPadMap = convertListToSparse(mUsageStatsData!!.totalUseStatForMuilti.chatNodesForPad)
    }

    /**
     * Fills the same fields as parseMuiltiData, but reads the single-device beans, whose one
     * chatNodes series goes into the phone-side maps.
     */
    private fun parseSingleData() {
        FCLogUtil.d(TAG, "parseSingleData")
        mNotificationTotal = mUsageStatsData!!.notificationsStatForSingle.total
        mNotificationAvg = mUsageStatsData!!.notificationsStatForSingle.avg
        mNotificationIntervalMap = convertListToSparse(mUsageStatsData!!.notificationsStatForSingle.chatNodes)
        mNotificationRankList = convertNotificationBean(mUsageStatsData!!.notificationsStatForSingle.appRank)
        mUnlockTimesTotal = mUsageStatsData!!.lockStatForSingle.total
        mUnlockTimesAvg = mUsageStatsData!!.lockStatForSingle.avg
        mUnlockIntervalMap = convertListToSparse(mUsageStatsData!!.lockStatForSingle.chatNodes)
        mTotalUsageTime = mUsageStatsData!!.totalUseStatForSingle.total
        mTotalAvgTime = mUsageStatsData!!.totalUseStatForSingle.avg
        mTotalOverAvgTime = mUsageStatsData!!.totalUseStatForSingle.overAvg
        mTotalIntervalMap = convertListToSparse(mUsageStatsData!!.totalUseStatForSingle.chatNodes)
        // One device has no pad figures: none are kept from an earlier two-device report.
        mNotificationIntervalPadMap = SparseLongArray()
        mUnlockIntervalPadMap = SparseLongArray()
        mTotalIntervalPadMap = SparseLongArray()
        FCLogUtil.d(TAG, "parseSingleData mTotalUsageTime = $mTotalUsageTime")
    }

    /**
     * The order matters. mInterval and mUninstallApps must be set before convertUseRank reads
     * them, and sortEachIntervalAppUsageRank must run after convertUseRank has built the map.
     */
    fun parseData() {
        FCLogUtil.d(TAG, "parseData")
        mInterval = mUsageStatsData!!.interval
        mExtendUsageTotalTime = mUsageStatsData!!.delayStat.delayTotalMinites
        mExtendUsageTimes = mUsageStatsData!!.delayStat.delayTotalTimes
        mUninstallApps = mUsageStatsData!!.uninstallApp
        // toLongOrNull falls back to 0 so that a malformed timestamp does not throw.
        mUpdateTime = TimeManagerDateUtils.getNowTimeForHourAndMin(mUsageStatsData!!.lastUpdateTime.toLongOrNull() ?: 0L)
        mAppUsageRank = convertUseRank(mUsageStatsData!!.useRank)
        sortEachIntervalAppUsageRank()
        mAppUsageTypeRank = convertUseTypeRank(mUsageStatsData!!.appTypeUseStat)
        mLimitDataList = TMUtils.convertLimitDataList(mUsageStatsData!!.appLimitSetting.limitSetEvents)
        mHealthNotice = mUsageStatsData!!.healthNotice
        mAttentionDetectionList = convertConcentrationExamine(mUsageStatsData!!.concentrationExamine)
        mIsSupportSixDays = mUsageStatsData!!.supportSixDays
        mAppointDate = mUsageStatsData!!.appointDate
        mMultiDevice = mUsageStatsData!!.multiDevice
        // mMultiDevice decides which set of report beans is read. createEmptyDate later uses the
        // same flag.
        if (mMultiDevice) {
            parseMuiltiData()
        } else {
            parseSingleData()
        }
        mDeviceList = mUsageStatsData!!.deviceList
        checkDeviceUsageTimeRule(mDeviceList)
        mCurDevice = mUsageStatsData!!.curDevice
        // The device type is matched against "phone" ignoring case. For example, "Phone" counts as
        // a phone and "pad" does not.
        if (mCurDevice != null) {
            mCurDeviceIsPhone = "phone".equals(mCurDevice!!.deviceType, true)
        }
        mDeviceType = mUsageStatsData!!.deviceType
    }

    //创建空数据
    fun createEmptyDate() {
        // Uses mMultiDevice from the last parseData, so call it after parseData. Only the beans
        // for the current mode are zeroed; the other mode's beans keep the values copied from the
        // report.
        FCLogUtil.d(TAG, "createEmptyDate")
        // A copy, so the fields set below leave the loaded mUsageStatsData as it came.
        mEmptyUsageStatsData = GsonUtils.fromObject(mUsageStatsData, UsageStatsDataMuilti::class.java) as UsageStatsDataMuilti?
        if (mEmptyUsageStatsData != null) {
            // "sixDays" matches neither capped interval, so convertUseRank would keep every total
            // if this report were parsed.
            mEmptyUsageStatsData!!.interval = "sixDays"
            mEmptyUsageStatsData!!.delayStat = DelayStatsBean(0, 0)
            mEmptyUsageStatsData!!.useRank = ArrayList()
            mEmptyUsageStatsData!!.appTypeUseStat = ArrayList()
            mEmptyUsageStatsData!!.uninstallApp = mutableListOf()
            FCLogUtil.d(TAG, "createEmptyDate mMultiDevice = $mMultiDevice")

            // Builds 24 nodes with ids 1 to 24 and value 0. The same list instance is shared by
            // the phone and pad series of all three statistics.
            val chatNodesList = ArrayList<ChatNode>()
            for (i in 1..24) {
                chatNodesList.add(ChatNode(i, 0))
            }
            if (mMultiDevice) {
                mEmptyUsageStatsData!!.notificationsStatForMuilti = NotificationsStatsMuiltiBean(
                    0, 0, 0, chatNodesList, chatNodesList, ArrayList()
                )
                mEmptyUsageStatsData!!.lockStatForMuilti = LockStatsMuiltiBean(
                    0, 0, 0, chatNodesList, chatNodesList
                )
                mEmptyUsageStatsData!!.totalUseStatForMuilti = TotalUsageStatsMuiltiBean(
                    0, 0, 0,
                    0, chatNodesList, chatNodesList, 0, 0
                )
            } else {
                mEmptyUsageStatsData!!.notificationsStatForSingle = NotificationsStatsBean(
                    0, 0, chatNodesList, ArrayList()
                )
                mEmptyUsageStatsData!!.lockStatForSingle = LockStatsBean(
                    0, 0, chatNodesList
                )
                mEmptyUsageStatsData!!.totalUseStatForSingle = TotalUsageStatsBean(
                    0, 0, 0, chatNodesList
                )
            }
        }
    }

    /**
     * Removing through the iterator avoids the ConcurrentModificationException that removing
     * inside a for-each would raise. Only the first entry that matches by contentEquals is
     * removed.
     */
    fun deleteLimitSetData(limitSetData: AppLimitSetData) {
        val iterator = mLimitDataList.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (item.contentEquals(limitSetData)) {
                FCLogUtil.d(
                    TAG,
                    "find same item, delete it. contents: " + limitSetData.limitItem?.getTitle()
                )
                iterator.remove()
                break
            }
        }
    }

    /**
     * The sparse arrays and the per-interval map are cleared in place, so any caller holding those
     * same objects sees them empty. Scalar totals, mUsageStatsData, mCurDevice and mHealthNotice
     * are kept.
     */
    fun clearAllData() {
        FCLogUtil.d(TAG, "clearAllData")
        mNotificationIntervalMap.clear()
        mNotificationIntervalPadMap.clear()
        mNotificationRankList = emptyList()
        mUnlockIntervalMap.clear()
        mUnlockIntervalPadMap.clear()
        mTotalIntervalMap.clear()
        mTotalIntervalPadMap.clear()
        mAppUsageRank = emptyList()
        mAppUsageTypeRank = emptyList()
        mLimitDataList = ArrayList()
        mAttentionDetectionList = emptyList()
        mDeviceList = ArrayList()
        mUninstallApps = emptyList()
        mEachIntervalAppUsageRank.clear()
    }

    /**
     * Returns a read-only copy of the map that keeps key order. The ArrayList values are the
     * model's own lists, so changes made to them still reach this model.
     */
    fun getEachIntervalAppUsageRank(): Map<Int, ArrayList<EachIntervalAppUsageInfo>> {
        val eachIntervalAppUsageRankMap: MutableMap<Int, ArrayList<EachIntervalAppUsageInfo>> = LinkedHashMap()
        eachIntervalAppUsageRankMap.putAll(mEachIntervalAppUsageRank)
        return eachIntervalAppUsageRankMap.toMap()
    }
}
