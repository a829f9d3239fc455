/*
 * Carries one child account's minor-protection settings as a single data object, and every setting
 * group is nullable so it can be left out. The three secondary constructors let callers skip the
 * account, the switch or the birthday. Anything skipped ends up as an empty account, a switch of
 * true or an empty birthday. Every setting group must still be passed, even if only as null.
 */
package com.vivo.common.bean

import com.vivo.common.database.entity.AvailableTimeMinorData

/**
 * Because this is a data class, equals, hashCode, copy and toString use all nine primary
 * properties. Two instances are therefore equal only if their setting objects and lists are equal
 * too.
 */
data class MinorGuideData(
    var childAccount: String = "",
    var minorSwitch: Boolean = true,  //标识当前服务状态（true：开启，false：关闭）
    var childBirthday: String = "",
    var availableTimeSetting: AvailableTimeMinorData?,  // 可用时间设置
    var banTimeSettingV2: StopTimeDTO?,    // 暂停服务时间设置
    var whiteListSetting: List<EditedAlwaysAllow>?,        // 应用管控服务设置
    var appLimitSetting: AppLimitServiceData?,
    var eyeProtectSetting: VisionProtectDTO?,   // 护航行动设置
    var removeAppList: List<String>?  //要删除的管控App包名列表
){
    /**
     * This form is for callers that send only settings: the account and birthday become empty
     * strings and the switch stays true.
     */
    constructor(
        availableTimeSetting: AvailableTimeMinorData?,
        banTimeSettingV2: StopTimeDTO?,    // 暂停服务时间设置
        whiteListSetting: List<EditedAlwaysAllow>?,        // 应用管控服务设置
        appLimitSetting: AppLimitServiceData?,
        eyeProtectSetting: VisionProtectDTO?,   // 护航行动设置
        removeAppList: List<String>?
    ):this(
        childAccount = "",
        availableTimeSetting = availableTimeSetting,
        banTimeSettingV2 = banTimeSettingV2,
        whiteListSetting = whiteListSetting,
        appLimitSetting = appLimitSetting,
        eyeProtectSetting = eyeProtectSetting,
        removeAppList = removeAppList
    )
    /**
     * Works like the settings-only form but keeps the given account, and minorSwitch is always set
     * to true.
     */
    constructor(
        childAccount: String,
        availableTimeSetting: AvailableTimeMinorData?,
        banTimeSettingV2: StopTimeDTO?,    // 暂停服务时间设置
        whiteListSetting: List<EditedAlwaysAllow>?,        // 应用管控服务设置
        appLimitSetting: AppLimitServiceData?,
        eyeProtectSetting: VisionProtectDTO?,   // 护航行动设置
        removeAppList: List<String>?
    ):this(
        childAccount = childAccount,
        minorSwitch = true,
        availableTimeSetting = availableTimeSetting,
        banTimeSettingV2 = banTimeSettingV2,
        whiteListSetting = whiteListSetting,
        appLimitSetting = appLimitSetting,
        eyeProtectSetting = eyeProtectSetting,
        removeAppList = removeAppList
    )
    /**
     * This is the only secondary form that can set the switch to false, and it still leaves the
     * birthday empty.
     */
    constructor(
        childAccount: String,
        minorSwitch: Boolean,
        availableTimeSetting: AvailableTimeMinorData?,
        banTimeSettingV2: StopTimeDTO?,    // 暂停服务时间设置
        whiteListSetting: List<EditedAlwaysAllow>?,        // 应用管控服务设置
        appLimitSetting: AppLimitServiceData?,
        eyeProtectSetting: VisionProtectDTO?,   // 护航行动设置
        removeAppList: List<String>?
    ):this(
        childAccount = childAccount,
        minorSwitch = minorSwitch,
        childBirthday = "",
        availableTimeSetting = availableTimeSetting,
        banTimeSettingV2 = banTimeSettingV2,
        whiteListSetting = whiteListSetting,
        appLimitSetting = appLimitSetting,
        eyeProtectSetting = eyeProtectSetting,
        removeAppList = removeAppList
    )
}
