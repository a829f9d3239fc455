/*
 * Declares the MVP contract for a single app's usage-detail screen. The Presenter loads data by
 * package, device id and date, and forwards limit-rule edits and deletions. The Model parses an
 * AppUsageDetailBean and exposes the same modify and delete signatures as the Presenter. The View
 * draws the today and week usage views and the limit list, and supplies a CoroutineScope through
 * getCoroutineScope.
 */
package com.vivo.usage_stats.contract

import android.util.SparseLongArray
import com.vivo.usage_stats.data.AppLimitSetData
import com.vivo.usage_stats.data.app_type_usage_detail.AppUsageDetailBean
import kotlinx.coroutines.CoroutineScope

interface TimeManagerAppDetailContract {
    // View 接口
    interface IView {
        /**
         * Phone and pad usage arrive as separate nullable SparseLongArray maps. leftTime is
         * nullable and, like uploadTotalUseTime, appears only in the today variant.
         */
        fun updateTodayView(muitiDevice:Boolean, avg: Long, map: SparseLongArray?, padMap: SparseLongArray? ,totalUsage: Long, usageType:Int, timeType:Int, timeStamp:String, leftTime:Long?,isPhone:Boolean, uploadTotalUseTime: Long)

        /**
         * Same shape as updateTodayView but without leftTime or uploadTotalUseTime.
         */
        fun updateWeekView(muitiDevice: Boolean, avg: Long, map: SparseLongArray?, padMap: SparseLongArray?, totalUsage: Long, usageType:Int, timeType:Int, timeStamp:String, isPhone:Boolean)

        fun updateLimitView(limitDatas : MutableList<AppLimitSetData>)

        fun getCoroutineScope(): CoroutineScope

        fun initView()
    }
    // Presenter 接口
    interface IPresenter {

        /**
         * 根据包名、设备id读取应用详情数据
         */
        fun loadAppDetailData(pkg: String?, deviceId: String, selectedDate: String?)

        /**
         * 修改限时规则
         */
        fun modifyLimitData(limitData: AppLimitSetData, limitSwitch:Int, sleepSwitch:Int)

        /**
         * 删除应用规则
         */
        fun deleteLimitData(limitData: AppLimitSetData)

        /**
         * 清理presenter
         */
        fun clear()

    }
    // Model 接口
    interface IModel {
        /**
         * 解析应用详情数据
         */
        fun parseAppDetailData(appUsageDetailBean: AppUsageDetailBean, selectedDate: String?)

        /**
         * 修改规则
         */
        fun modifyLimitData(limitData: AppLimitSetData, limitSwitch:Int, sleepSwitch:Int)

        /**
         * 删除规则
         */
        fun deleteLimitData(limitData: AppLimitSetData)
    }
}
