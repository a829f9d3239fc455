/*
 * Holds the usage figures for one app type that the type-detail presenter reads from its public
 * fields. parseTypeDetailData turns a TypeUsageDetailBean into an app ranking, device information,
 * today and week totals and averages, and per-interval SparseLongArray series for phone and pad.
 * Which source fills them depends on the multi-device flag, on whether the selected date is today
 * and on the time type. parseChildAppList separately fills the child-type app lists and a set of
 * their package names, with system apps removed. Each call overwrites the fields it touches, and
 * any part of the bean that is null leaves the earlier values in place.
 */
package com.vivo.usage_stats.model

import android.util.SparseLongArray
import com.vivo.common.bean.AppTypeListBean
import com.vivo.common.bean.ChildAppListBean
import com.vivo.common.net.parser.OkJsonParser
import com.vivo.common.net.response.HttpBaseResponseBean
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.TimeManagerUtils
import com.vivo.usage_stats.contract.TimeManagerTypeDetailContract
import com.vivo.usage_stats.data.AppLimitSetData
import com.vivo.usage_stats.data.AppUsageInfo
import com.vivo.usage_stats.data.ChatNode
import com.vivo.usage_stats.data.DeviceInfoBean
import com.vivo.usage_stats.data.TotalUsageStatsMuiltiBean
import com.vivo.usage_stats.data.UsageRankBean
import com.vivo.usage_stats.data.app_type_usage_detail.TypeUsageDetailBean
import com.vivo.usage_stats.data.app_type_usage_detail.UsageStatsDetailBean
import com.vivo.usage_stats.presenter.TimeManagerTypeDetailPresenter
import com.vivo.usage_stats.utils.TMUtils
import com.vivo.usage_stats.utils.TimeManagerDateUtils

class TimeManagerTypeDetailModel(presenter: TimeManagerTypeDetailContract.IPresenter) :
    TimeManagerTypeDetailContract.IModel {
    var mTypeId = 0

    /**
     * 类型折线图 BarChart 数据源(手机/PAD)
     */
    var mTypeTodayIntervalMap = SparseLongArray() //当天折线图数据源(手机)
    var mTypeTodayIntervalPadMap = SparseLongArray() //当天折线图数据源(PAD)
    var mTypeWeekIntervalMap = SparseLongArray() //一周折线图数据源(手机)
    var mTypeWeekIntervalPadMap = SparseLongArray() //一周折线图数据源(PAD)
    /**
     * 两个时间段的具体某一类型的数据
     */
    var mTypeTodayTotalTime: Long = 0 //当天的总时间
    var mTypeWeekTotalTime: Long = 0 //一周的总时间

    /**
     * Averages come from the bean, but in the single-device case a zero week average is recomputed
     * from the week's nodes.
     */
    var mTypeTodayAvgTime: Long = 0
    var mTypeWeekAvgTime: Long = 0

    /**
     * 一天分类的所有app列表
     */
    var mAppUsageInfoList: List<AppUsageInfo> = emptyList() //当天应用排行榜
    var mIsAppLimitOpened = false //应用限制开关是否开启
    var mDeviceList: List<DeviceInfoBean> = ArrayList()
    var mCurDevice: DeviceInfoBean? = null
    var mCurDeviceIsPhone = true
    /**
     * Starts as "single" and is replaced by the bean's deviceType on every parse.
     */
    var mDeviceType = "single"

    var mLimitData: List<AppLimitSetData> = ArrayList()

    var mMultiDevice = false
    var mAppListData: MutableList<ChildAppListBean> = ArrayList() //子类型列表数据
    var mChildAppPkgNameList: MutableSet<String> = LinkedHashSet() //子类型中的所有应用包名

    /**
     * The today fields hold the appointed date's figures instead when the selected date is not
     * today.
     */
    private var mTodayUseStatForSingle: UsageStatsDetailBean? = null
    private var mWeekUseStatForSingle: UsageStatsDetailBean? = null
    private var mTodayUseStatForMuilti: TotalUsageStatsMuiltiBean? = null
    private var mWeekUseStatForMuilti: TotalUsageStatsMuiltiBean? = null

    var mPresenter: TimeManagerTypeDetailPresenter

    init {
        // Any other IPresenter implementation makes this cast throw ClassCastException.
        this.mPresenter = presenter as TimeManagerTypeDetailPresenter
    }

    /**
     * Nodes sharing an id keep only the last one's value.
     */
    private fun convertListToMap(list: List<ChatNode>): HashMap<Int, Long> {
        val map=HashMap<Int, Long>()
        for (i in list.indices) {
            val chatNode = list[i]
            map[chatNode.id] = chatNode.value
        }
        return map
    }
    /**
     * A null list gives an empty array plus a debug log; a repeated id is overwritten, so nodes
     * (3,100) and (3,250) leave key 3 at 250.
     */
    private fun convertListToSparse(list: List<ChatNode>?): SparseLongArray {
        val map=SparseLongArray();
        list?.let {
            for (i in list.indices) {
                val chatNode = list[i]
                map.put(chatNode.id, chatNode.value)
            }
        }?:run {
            FCLogUtil.d(TAG, "convertListToMap list is null")
        }
        return map;
    }
    /**
     * Entries whose total exceeds maxTotal (one day, 86,400,000 ms, unless a week's rank is read) are
     * skipped and dropped from the ranking; a null list gives an empty one.
     */
    private fun convertUseRank(list: List<UsageRankBean>?, maxTotal: Long = 24 * 60 * 60 * 1000L): List<AppUsageInfo> {
        val usageList: MutableList<AppUsageInfo> = ArrayList()
        list?.let {
            for (i in list.indices) {
                val usageRankBean = list[i]
                val appUsageInfo = AppUsageInfo()
                appUsageInfo.packageName = usageRankBean.pkgName
                appUsageInfo.label = usageRankBean.appName
                appUsageInfo.appIcon = usageRankBean.appIcon
                // The comparison is strict: with the default limit, a total of 86,400,000 is kept
                // and 90,000,000 is dropped before being added.
                if (usageRankBean.total > maxTotal) {
                    //使用时长超过一天的数据过滤掉
                    continue
                }
                appUsageInfo.values = usageRankBean.total
                // Only the value 1 counts as true; any other value gives false.
                appUsageInfo.isAlwaysAllow = usageRankBean.alwaysPermit == 1
                appUsageInfo.isInLimit = usageRankBean.limited == 1
                appUsageInfo.backTotalUsedTime = usageRankBean.backTotalUsedTime
                appUsageInfo.foreTotalUsedTime = usageRankBean.foreTotalUsedTime
                usageList.add(appUsageInfo)
            }
        }?: run {
            FCLogUtil.d(TAG, "convertUseRank list is null")
        }
        return usageList
    }

    fun parseChildAppList(response: HttpBaseResponseBean?) {
        // Clearing first means a null response leaves both collections empty and repeated calls
        // never pile up entries.
        mAppListData.clear()
        mChildAppPkgNameList.clear()
        response?.let {
            val parser: OkJsonParser<*> =
                object : OkJsonParser<List<ChildAppListBean?>?>() {}
            val datas =
                parser.parseSync("", response) as List<ChildAppListBean>? ?: ArrayList()
            mAppListData.addAll(datas)
            for (childAppListBean in mAppListData) {
                (childAppListBean.appList as MutableList<AppTypeListBean>).removeIf { it: AppTypeListBean ->
                    TimeManagerUtils.systemAppList.contains(it.pkgName)
                }
                for (appTypeListBean in childAppListBean.appList) {
                    // The set keeps first-seen order and stores a package listed under several
                    // child types once.
                    mChildAppPkgNameList.add(appTypeListBean.pkgName)
                }
            }
        }
    }

    override fun parseTypeDetailData(
        typeUsageDetailBean: TypeUsageDetailBean,
        selectedDate: String,
        timeType: Int
    ) {
        FCLogUtil.d(TAG, "parseTypeDetailData selectedDate=$selectedDate, timeType=$timeType")
        // The ranking is chosen in order: today's, then the appointed date's when the date is not
        // today, then the week's when timeType is 2, so a week view of a past date shows the week
        // ranking.
        mTypeId = typeUsageDetailBean.appTypeId
        //当日应用使用时长排行
        mAppUsageInfoList = convertUseRank(typeUsageDetailBean.appRank)
        mMultiDevice = typeUsageDetailBean.multiDevice
        mDeviceList = typeUsageDetailBean.deviceList;
        mCurDevice = typeUsageDetailBean.curDevice;
        // With no current device the phone flag keeps its earlier value.
        mCurDevice?.let {
            val type = it.deviceType
            mCurDeviceIsPhone = "phone".equals(type, ignoreCase = true)
        }
        mDeviceType = typeUsageDetailBean.deviceType

        mWeekUseStatForMuilti = typeUsageDetailBean.weekUseStatForMuilti
        mWeekUseStatForSingle = typeUsageDetailBean.weekUseStatForSingle
        mTodayUseStatForMuilti = typeUsageDetailBean.todayUseStatForMuilti
        mTodayUseStatForSingle = typeUsageDetailBean.todayUseStatForSingle
        if (!TimeManagerDateUtils.isDateToday(selectedDate)) {
            ///选定日期不为今天,刷新当日数据
            mTodayUseStatForMuilti = typeUsageDetailBean.appointDateUseStatForMuilti
            mTodayUseStatForSingle = typeUsageDetailBean.appointDateUseStatForSingle
            //刷新当日应用排行
            mAppUsageInfoList = convertUseRank(typeUsageDetailBean.appointDateAppRank)
        }
        //允许日历按周渲染,当显示所有周的数据时,应用排行也需要渲染一下
        if (timeType == 2) {
            // A week's rank drops only more than a week of use (as the usage page's week rank).
            mAppUsageInfoList = convertUseRank(typeUsageDetailBean.weekAppRank, 7 * 24 * 60 * 60 * 1000L)
        }
        //多端
        if (mMultiDevice) {
            // Each let block leaves totals, averages and series unchanged when its stat is null.
            mTodayUseStatForMuilti?.let {
                mTypeTodayTotalTime = it.total
                mTypeTodayAvgTime=it.avg
                // Phone and pad series are kept apart so both can be drawn.
                mTypeTodayIntervalMap=convertListToSparse(it.chatNodesForPhone)
                mTypeTodayIntervalPadMap=convertListToSparse(it.chatNodesForPad)
            }
            mWeekUseStatForMuilti?.let{
                mTypeWeekTotalTime=it.total
                mTypeWeekAvgTime=it.avg
                mTypeWeekIntervalMap=convertListToSparse(it.chatNodesForPhone)
                mTypeWeekIntervalPadMap=convertListToSparse(it.chatNodesForPad)
            }
        } else {
            // One device has no pad figures: none are kept from an earlier two-device report.
            mTypeTodayIntervalPadMap = SparseLongArray()
            mTypeWeekIntervalPadMap = SparseLongArray()
            mTodayUseStatForSingle?.let{
                mTypeTodayTotalTime = it.total
                mTypeTodayAvgTime=it.avg
                mTypeTodayIntervalMap=convertListToSparse(it.chatNodes)
            }
            mWeekUseStatForSingle?.let{
                mTypeWeekTotalTime=it.total
                mTypeWeekAvgTime=it.avg
                mTypeWeekIntervalMap=convertListToSparse(it.chatNodes)
                //重新算一下平均使用时长
                var dayDiff=0
                for(item:ChatNode in it.chatNodes){
                    if(item.value>0){
                        dayDiff++
                    }
                }
                // Recomputed only when the reported average is zero; a total of 7,200,000 over
                // three active days gives 2,400,000.
                if (mTypeWeekAvgTime == 0L && mTypeWeekTotalTime>0 && dayDiff>0) {
                    mTypeWeekAvgTime = mTypeWeekTotalTime / dayDiff
                }
            }
        }
        mIsAppLimitOpened = typeUsageDetailBean.appLimitSetting.isOpened
        // The limit events are converted through TMUtils and replace the whole earlier list.
        mLimitData = TMUtils.convertLimitDataList(typeUsageDetailBean.appLimitSetting.limitSetEvents)
    }
    companion object {
        /**
         * Prefix used for every debug log in this class.
         */
        const val TAG: String = "FC.TimeManagerTypeDetailModel"

        // A Kotlin condition handed to Java's removeIf as a Predicate.
        @JvmStatic fun invokePredicate(item: Any?, condition: (Any?) -> Boolean): Boolean = condition(item)
    }
}
