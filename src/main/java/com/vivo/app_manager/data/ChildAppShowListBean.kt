/*
 * Data class holding one app's name, icon, texts, type id, time limit, package, account id and
 * three integer flags; four fields have no default.
 */
package com.vivo.app_manager.data

data class ChildAppShowListBean(
    var mAppName: String = "",
    var mAppIcon: String = "",
    var subtitle: String?,
    var appSummary: String?,
    var typeLimitTime: Long,
    var mAppTypeId: Int,
    var mPkgName: String = "",
    var accountId: String = "",
    var banSwitchFlag: Int = 0,
    var whiteSwitchFlag: Int = 0,
    var appLimitFlag: Int = 0
)
