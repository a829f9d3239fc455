/*
 * Defines the shared base for the disable-time strategies and a factory that builds one from a
 * type number. The host DisableTimeFragment is attached through setDisableTimeFragment, and the
 * view and navigation helpers reach it through a nullable reference, so they do nothing while it
 * is null. When a query succeeds, the base reports the fetched settings and sections through
 * DataCollector. doOnRefresh hides the stub, cancels requests tagged with the host's tag and then
 * detaches the host. The other lifecycle hooks are empty by default.
 */
package com.vivo.app_manager.activity.impl

import android.os.Bundle
import android.view.View

import com.vivo.app_manager.activity.DisableTimeFragment
import com.vivo.app_manager.data.StopTimeDTO
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.net.OkHttpUtils
import com.vivo.common.util.FCLogUtil

/**
 * Description: 停用时段策略[DisableTimeFragment]抽象实现类
 *
 */
abstract class AbstractDisableTimeFragmentImpl {
    companion object {
        const val TYPE_DISABLE_TIME_OLD = 1

        const val TYPE_DISABLE_TIME = 2
        const val TYPE_DISABLE_TIME_MIX = 3

        /**
         * Unknown types fall back to the list strategy; for example, 3 yields
         * DisableTimeMixFragmentImpl, while 0 or 4 yield DisableTimeFragmentImpl.
         */
        fun getStrategyFragment(strategyType: Int): AbstractDisableTimeFragmentImpl {
            FCLogUtil.d("FC.DisableTimeFragment", "getStrategyFragment disable_time_fragment type: $strategyType")
            return when (strategyType) {
                TYPE_DISABLE_TIME_OLD -> {
                    DisableTimeOldFragmentImpl()
                }
                TYPE_DISABLE_TIME -> {
                    DisableTimeFragmentImpl()
                }
                TYPE_DISABLE_TIME_MIX -> {
                    DisableTimeMixFragmentImpl()
                }
                else -> {
                    DisableTimeFragmentImpl()
                }
            }
        }
    }

    val mTag: String
        get() = "FC.DisableTimeFragment"
    /**
     * Each subclass supplies one of the type constants above, and it is reported as a string.
     */
    abstract val pageType: Int
    var fragment: DisableTimeFragment? = null

    abstract fun initData()

    abstract fun initView()

    /**
     * 更新原始数据并刷新页面
     */
    abstract fun updateOriginDataAndRefreshView(dto: StopTimeDTO)

    /**
     * @return fragment自身View的资源Id
     */
    abstract fun loadLayoutId(): Int


    /**
     * 查询时间策略数据成功，上报停用时段数据
     */
    open fun doOnQueryTimeDataSuccess(timeData: StopTimeDTO) {
        val pageType = pageType.toString()
        val timeTypeList = mutableListOf<String>()
        // An absent banTimeSetting is reported as an empty string.
        val timeTypeCount = timeData.banTimeSetting?.transformToDataCollectorString() ?: ""
        var timeSectionCount = ""
        // A null or empty section list leaves num as "" and sends an empty new-time list.
        timeData.banTimeSectionList?.takeIf { it.isNotEmpty() }?.let { list ->
            timeSectionCount = list.size.toString()
            list.forEach {
                timeTypeList.add(it.transformToDataCollectorString())
            }
        }
        // availableTimeSwitch and availableTime are sent empty in every case here.
        with(DataCollector) { DataCollector.reportGurardDisableTimePeriodUpload(
                pageType = pageType,
                num = timeSectionCount,
                timeSetOld = timeTypeCount,
                timeSetNewList = ArrayList(timeTypeList),
                availableTimeSwitch = "",
                availableTime = mutableListOf()
        ) }
    }

    /**
     * 设置一天停用从x点x分
     *
     * @param hour  时
     * @param minute    分
     */
    open fun doOnTimeTypeStart(hour: Int, minute: Int) {
    }

    /**
     * 设置停用到x点x分
     *
     * @param hour  时
     * @param minute    分
     */
    open fun doOnTimeTypeEnd(hour: Int, minute: Int) {
    }

    /**
     * 设置停用设置页面视图的可见性
     */
    fun setViewVisible(visible: Boolean) {
        // This is null when no host is attached, and visibility is then left unchanged.
        val stubDisableTime = fragment?.stubDisableTime
        stubDisableTime?.visibility = if (visible) View.VISIBLE else View.GONE
    }


    fun turnToDisableTimeEditFragment(bundle: Bundle?) {
        fragment?.turnToDisableTimeEditFragment(bundle)
    }

    open fun doOnConfig() {

    }

    open fun doOnResume() {

    }

    open fun doOnDestroy() {

    }

    open fun saveDisableTimeData() {

    }

    open fun initRepository() {

    }

    /**
     * This returns true when no host is attached.
     */
    fun checkFragment(): Boolean = (fragment == null)


    /**
     * 刷新状态
     *
     * 1、隐藏页面视图 2、取消当前的网络请求 3、置空Fragment实例
     */
    open fun doOnRefresh() {
        setViewVisible(false)
        // The host must be attached here. The tag is read from it before the reference is cleared
        // on the next line.
        OkHttpUtils.cancelRequestTag(fragment!!.mRequestTag)

        fragment = null
    }

    fun setDisableTimeFragment(disableTimeFragment: DisableTimeFragment?) {
        fragment = disableTimeFragment
    }
}
