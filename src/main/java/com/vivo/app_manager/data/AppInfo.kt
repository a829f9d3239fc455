/*
 * Holds one app or app-type entry for the manager lists, with limit flags, limit times and display
 * state kept as mutable fields.
 */
package com.vivo.app_manager.data

import android.graphics.drawable.Drawable

data class AppInfo(val appName: String,val isType :Boolean){

    var packageName = ""
    var iconUrl = ""
    var iconResId = 0
    var drawable: Drawable? = null
    var appTypeId = 100
    var isSelected = false
    var whiteListFlag = 0
    var typeLimitFlag = 0
    var appLimitFlag = 0

    var typeCount = 1
    var typeLimitTime:Long = 0
    var appLimitTime:Long = 0

    //是否锁定
    var isLocked = false

    var showMinorInfo = -1

    var appSummaryText = ""

    var banSwitchFlag = 0
    var limitState = 0

    /**
     * Equality uses only appName, packageName, appTypeId and isType. Two entries that differ in
     * flags, selection, lock or limits therefore compare equal. hashCode hashes the same four
     * fields so that equal entries share a hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as AppInfo
        return (other.appName == (this.appName) && other.packageName == this.packageName && other.appTypeId == this.appTypeId && other.isType == this.isType)
    }
    /**
     * toString leaves out the icon, lock, time and summary fields.
     */
    override fun toString(): String {
        return "AppInfo[appName=$appName, appTypeId=$appTypeId, isSelected=$isSelected, " +
                "packageName=$packageName, whiteListFlag=$whiteListFlag, typeLimitFlag=$typeLimitFlag, " +
                "appLimitFlag=$appLimitFlag, typeCount=$typeCount, limitState=$limitState]"
    }
    override fun hashCode(): Int {
        var result = appName.hashCode()
        result = 31 * result + packageName.hashCode()
        result = 31 * result + isType.hashCode()
        result = 31 * result + appTypeId.hashCode()
        return result
    }

}
