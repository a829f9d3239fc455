/*
 * Immutable aggregate of one usage report. It holds the interval label, total use, server app
 * limit settings, ranked and per-type usage lists, lock, notification and delay statistics, and a
 * last-update string. toString joins these across several lines for logging.
 */
package com.vivo.usage_stats.data

import com.vivo.usage_stats.data.applimit.AppLimitServerData

class UsageStatsData constructor(
    val interval: String,
    val totalUseStat: TotalUsageStatsBean,
    val appLimitSetting: AppLimitServerData,
    val useRank: List<UsageRankBean>,
    val appTypeUseStat: List<AppTypeUsageBean>,
    val lockStat: LockStatsBean,
    val notificationsStat: NotificationsStatsBean,
    val delayStat: DelayStatsBean,
    val lastUpdateTime: String
) {

    override fun toString(): String {
        return "UsageStatsData: "+"interval=$interval"+" totalUseStat=$totalUseStat"+" \n useRank=$" + "$useRank"+" \n"+

        "appLimitSetting=$appLimitSetting"+" \n"+ "appTypeUseStat=$appTypeUseStat" + " \n"+ "lockStat=$lockStat"+" \n"+
        "notificationsStat=$notificationsStat"+" \n"+ "delayStat=$delayStat"+" \n"+ "lastUpdateTime=$lastUpdateTime"
    }
}
