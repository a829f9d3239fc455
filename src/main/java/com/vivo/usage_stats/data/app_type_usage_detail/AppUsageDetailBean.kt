/*
 * Bundles one app's usage details into a single immutable value: its package and name, the device
 * list and current device, its limit setting, and today, week and chosen-date statistics, each as
 * single-device and multi-device variants.
 */
package com.vivo.usage_stats.data.app_type_usage_detail

import com.vivo.usage_stats.data.DeviceInfoBean
import com.vivo.usage_stats.data.TotalUsageStatsMuiltiBean
import com.vivo.usage_stats.data.applimit.AppLimitServerData

/**
 * Multi-device statistics for today and the week can be null, but those for the chosen date
 * cannot; single-device statistics are always present.
 */
data class AppUsageDetailBean(
    val multiDevice: Boolean,
    val pkgName: String,
    val appName: String,
    val deviceList: List<DeviceInfoBean>,
    val curDevice: DeviceInfoBean,
    val appLimitSetting: AppLimitServerData,
    val deviceType: String,//当前机型
    val todayUseStatForMuilti: TotalUsageStatsMuiltiBean?,
    val todayUseStatForSingle: UsageStatsDetailBean,
    val weekUseStatForMuilti: TotalUsageStatsMuiltiBean?,
    val weekUseStatForSingle: UsageStatsDetailBean,
    val appointDateUseStatForMuilti: TotalUsageStatsMuiltiBean,
    val appointDateUseStatForSingle: UsageStatsDetailBean,
    //已经卸载的APP pkgNamelist
    val uninstallApp: List<String>?
)
