/*
 * Holds one usage-statistics report as a set of mutable properties. Totals, screen-lock and
 * notification figures each come in a multi-device and a single-device variant, next to shared
 * ranking, category, limit, date and device fields. Apart from toString there is no logic, so
 * callers set and read every field directly. Nothing here links multiDevice to which variant of
 * each pair is filled.
 */
package com.vivo.usage_stats.data

import com.vivo.usage_stats.data.applimit.AppLimitServerData

/**
 * Every constructor parameter is non-null and has no default, so a caller must pass all of them,
 * including the variant of each pair that does not apply.
 */
class UsageStatsDataMuilti (

        // 单天 或七天数据
        var interval: String,
        // 是否多设备
        var multiDevice: Boolean,
        // 设备列表
        var deviceList: MutableList<DeviceInfoBean>,
        var curDevice:  DeviceInfoBean,
        // 多设备总时长
        var totalUseStatForMuilti: TotalUsageStatsMuiltiBean,
        // 单设备总时长
        var totalUseStatForSingle: TotalUsageStatsBean,
        // 应用限额设置与否
        var appLimitSetting: AppLimitServerData,
        // 使用时长统计
        var useRank : MutableList<UsageRankBean>,
        // 各分类统计
        var appTypeUseStat: MutableList<AppTypeUsageBean>,
        // 手机锁屏多设备统计
        var lockStatForMuilti: LockStatsMuiltiBean,
        // 手机锁屏单设备统计
        var lockStatForSingle: LockStatsBean,
        // 通知多设备统计
        var notificationsStatForMuilti: NotificationsStatsMuiltiBean,
        // 通知单设备统计
        var notificationsStatForSingle: NotificationsStatsBean,
        // 延时统计
        var delayStat: DelayStatsBean,
        // 使用时长通知
        var healthNotice: HealthNoticeBean,
        // 专注力考试
        var concentrationExamine: MutableList<ConcentrationExamineDTO>,

        // 更新时间
        var lastUpdateTime: String,
        // 设备型号
        var deviceType: String,
        // 是否支持6天之前数据
        var supportSixDays: Boolean,
        // 选中的某天日期
        var appointDate : String,
        // 已卸载应用
        var uninstallApp: MutableList<String>

        ) {

    /**
     * Prints only the single-device variants and leaves out multiDevice, deviceList, curDevice,
     * healthNotice, concentrationExamine, deviceType and the multi-device beans.
     */
    override fun toString(): String {
        // Each entry ends with " \n", so the result spans several lines, and lastUpdateTime closes
        // it without a trailing newline.
        return StringBuilder()
                .append("UsageStatsData: interval=" + interval + " totalUseStat=" + totalUseStatForSingle + " \n")
                .append( " useRank=$" + useRank + " \n")
                .append("appLimitSetting=" + appLimitSetting + " \n")
                .append("appTypeUseStat=" + appTypeUseStat + " \n")
                .append("lockStat=" + lockStatForSingle + " \n")
                .append("notificationsStat=" + notificationsStatForSingle + " \n")
                .append("delayStat=" + delayStat + " \n")
                .append("isSupportSixDays=" + supportSixDays + " \n")
                .append("appointDate=" + appointDate + " \n")
                .append("uninstallApp=" + uninstallApp + " \n")
                .append("lastUpdateTime=" + lastUpdateTime)
                .toString()
    }
}
