/*
 * Serializable holder for one app's usage in a time interval: package, label, icon string and the
 * duration in values, which starts at 0.
 */
package com.vivo.usage_stats.data

import java.io.Serializable

/**
 * desp: 每时间段APP使用信息
 */
class EachIntervalAppUsageInfo: Serializable{
    var packageName:String? = null
    var label:String? = null
    var appIcon:String? = null
    //时长
    var values:Long = 0


    /**
     * appIcon is not printed.
     */
    override fun toString(): String {
        return "EachIntervalAppUsageInfo(packageName=$packageName, label=$label, values=$values)"
    }

}
