/*
 * Holds one package's limit switches and limit time as a serializable, mutable record.
 */
package com.vivo.usage_stats.data

import java.io.Serializable

class AppSettings : Serializable {
    var packageName: String? = null
    var appName: String? = null
    var isNeverLimitSwitchOpened = false
    var isLimitSwitchOpened = false
    /**
     * Starts at -1 until a limit time is assigned.
     */
    var limitTime: Long = -1

    /**
     * Prints limitTime under the label values.
     */
    override fun toString(): String =
        "packageName=$packageName neverLimitSwitchOpened=$isNeverLimitSwitchOpened limitSwitchOpened=$isLimitSwitchOpened values=$limitTime"
}
