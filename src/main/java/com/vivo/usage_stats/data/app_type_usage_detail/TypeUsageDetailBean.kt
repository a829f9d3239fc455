/*
 * Holds the usage detail for one app type. Today, week and appointed-date statistics each appear
 * in both a multi-device and a single-device form, alongside the device list, the current device,
 * the app rankings and the limit setting.
 */
package com.vivo.usage_stats.data.app_type_usage_detail

import com.vivo.usage_stats.data.DeviceInfoBean
import com.vivo.usage_stats.data.TotalUsageStatsMuiltiBean
import com.vivo.usage_stats.data.UsageRankBean
import com.vivo.usage_stats.data.applimit.AppLimitServerData

/**
 * Every field is non-null and has no default, so both the multi-device and single-device
 * statistics must be supplied at construction.
 */
data class TypeUsageDetailBean (
    val multiDevice: Boolean,
    val appTypeId: Int,
    val deviceList: List<DeviceInfoBean>,
    val curDevice: DeviceInfoBean,
    val deviceType: String,
    val todayUseStatForMuilti: TotalUsageStatsMuiltiBean,
    val todayUseStatForSingle: UsageStatsDetailBean,
    val weekUseStatForMuilti: TotalUsageStatsMuiltiBean,
    val weekUseStatForSingle: UsageStatsDetailBean,
    val appRank: List<UsageRankBean>,
    val appointDateUseStatForMuilti: TotalUsageStatsMuiltiBean,
    val appointDateUseStatForSingle: UsageStatsDetailBean,
    val weekAppRank: List<UsageRankBean>,
    val appointDateAppRank: List<UsageRankBean>,
    val appLimitSetting: AppLimitServerData
)
