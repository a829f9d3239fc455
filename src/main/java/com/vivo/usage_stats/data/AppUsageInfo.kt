/*
 * Collects display and usage data for one app as a serializable, mutable record, and carries its
 * own AppSettings and a list of nested AppUsageInfo entries.
 */
package com.vivo.usage_stats.data

import java.io.Serializable

class AppUsageInfo : Serializable {
    var values: Long = 0

    var packageName: String? = null

    var label: String? = null

    var typeId = 0

    var appIcon: String? = null

    /**
     * Each instance starts with its own new AppSettings, so it is never null by default.
     */
    var appSettings = AppSettings()

    var isDeal = false

    var isInLimit: Boolean = false

    var isAlwaysAllow: Boolean = false

    /**
     * Defaults to an empty list, so readers need no null check.
     */
    var mAppUsageInfoList: List<AppUsageInfo> = ArrayList()

    var isUninstall: Boolean = false

    var barWidth = 0

    var mPinYin: String? = null

    var mIndex: String? = null

    /**
     * Starts at -1 until a position is assigned.
     */
    var toPostion = -1

    var foreTotalUsedTime: Long = 0

    var backTotalUsedTime: Long = 0

    /**
     * Leaves out toPostion, foreTotalUsedTime and backTotalUsedTime, and prints nested entries
     * through their own toString.
     */
    override fun toString(): String {
        return "AppUsageInfo(packageName=$packageName, label=$label, " +
                "appSettings=$appSettings, isInLimit=$isInLimit, " +
                "isAlwaysAllow=$isAlwaysAllow, isUninstall=$isUninstall," +
                " values=$values, barWidth=$barWidth, mPinYin=$mPinYin, " +
                "mIndex=$mIndex, typeId=$typeId, appIcon=$appIcon," +
                " isDeal=$isDeal, mAppUsageInfoList=$mAppUsageInfoList)"
    }
}
