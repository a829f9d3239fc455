/*
 * Accumulates one app's used time and notification counts per numbered interval. The constructor
 * seeds intervals 1 through intervalNum with zero in both maps. The add methods update only keys
 * that were seeded, and the getters read them back. Time can also be summed across all intervals,
 * apart from the totalUsedTime field.
 */
package com.vivo.usage_stats.data

import android.app.usage.UsageEvents

//各种信息的数据结构
class AppUsageStats(intervalNum: Long) {
    var pkgName: String? = null //应用包名

    var totalUsedTime: Long = 0 //总使用时间

    var appTotalNotifications: Int = 0 //总通知数

    //记录每个时间段开启app时间
    var lastMoveToFTime: Long = -1 //获取最近一次进入前台时间戳
    var lastEventsType: Int = UsageEvents.Event.MOVE_TO_FOREGROUND  //记录上一次的状态

    //统计数据
    var appEachIntervalTimeUsage: HashMap<Int, Long> = HashMap()
    var eachIntervalNotifications: HashMap<Int, Int> = HashMap()

    //上一次暂停的类名
    var lastPauseClassName: String = ""

    /**
     * For intervalNum 3, keys 1, 2 and 3 are created; zero or a negative count leaves both maps
     * empty.
     */
    init {
        for (index in 1..intervalNum) {
            appEachIntervalTimeUsage[index.toInt()] = 0L
            eachIntervalNotifications[index.toInt()] = 0
        }
    }

    /**
     * Interval numbers that were not seeded are ignored, not added, so the key set stays fixed
     * after construction.
     */
    fun addAppNotifications(intervalNum: Int) {
        if (intervalNum in eachIntervalNotifications) {
            var value = eachIntervalNotifications[intervalNum]!!
            value += 1
            eachIntervalNotifications[intervalNum] = value
        }
    }

    fun addAppTime(intervalNum: Int, usedTime: Long) {
        // Zero or negative times are dropped; adding 500 twice to interval 2 leaves 1000 there.
        if (usedTime > 0 && intervalNum in appEachIntervalTimeUsage) {
            var value = appEachIntervalTimeUsage[intervalNum]!!
            value += usedTime
            appEachIntervalTimeUsage[intervalNum] = value
        }
    }

    /**
     * Throws NullPointerException for an interval outside 1 through intervalNum, because the !!
     * meets a missing key.
     */
    fun getAppNotificationsInAInterval(interval: Int): Int {
        return eachIntervalNotifications[interval]!!
    }

    fun getAppUsedTimeInAInterval(interval: Int): Long {
        return appEachIntervalTimeUsage[interval]!!
    }

    /**
     * Sums every interval's time, which can differ from totalUsedTime because that field is set
     * separately.
     */
    fun getAppTotalUsedTime(): Long {
        var sum: Long = 0
        for (item in appEachIntervalTimeUsage) {
            sum += item.value
        }

        return sum
    }

    override fun toString(): String {
        return "pkgName=" + pkgName +
                " totalUsedTime=" + totalUsedTime +
                " totalNotifications=" + appTotalNotifications +
                " lastMoveToFTime=" + lastMoveToFTime
    }
}
