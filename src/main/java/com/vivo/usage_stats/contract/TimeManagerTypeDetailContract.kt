/*
 * Declares the MVP contract for a usage-type detail screen. The Presenter loads by type id, device
 * id, date and time type, and the Model parses a TypeUsageDetailBean with that same date and time
 * type. The View shows an app usage ranking and the limit rules.
 */
package com.vivo.usage_stats.contract

import com.vivo.usage_stats.data.AppLimitSetData
import com.vivo.usage_stats.data.AppUsageInfo
import com.vivo.usage_stats.data.app_type_usage_detail.TypeUsageDetailBean

interface TimeManagerTypeDetailContract {
    // View 接口
    interface IView {
        fun updateAppUsageRank(list: List<AppUsageInfo>)
        /**
         * appLimitOpened is passed separately from the rule list, so the switch state does not
         * depend on whether the list is empty.
         */
        fun updateLimitView(appLimitOpened: Boolean, limitData: List<AppLimitSetData>)

        fun initView()
    }
    // Presenter 接口
    interface IPresenter {

        /**
         * 读取类型详情
         */
        fun loadTypeDetailData(typeId: Int, deviceId: String, selectedDate: String, timeType: Int)

        /**
         * 清理presenter
         */
        fun clear()
    }
    // Model 接口
    interface IModel {

        /**
         * 解析类型详情
         */
        fun parseTypeDetailData(typeUsageDetailBean: TypeUsageDetailBean, selectedDate: String, timeType: Int)

    }
}
