/*
 * Holds one child's home-screen snapshot in a single mutable data class: profile and account
 * fields, today's activity and use status, a pending time-extension request, device types, app and
 * app-category rankings, current location, usage time, eye-protection and concentration data.
 */
package com.vivo.mine.bean

import com.vivo.common.bean.AppTypeUse
import com.vivo.common.bean.AppUse
import com.vivo.common.bean.ConcentrationTime
import com.vivo.common.bean.DeviceLocation
import com.vivo.common.bean.DevicesUsageTime
import com.vivo.common.bean.EyeProtect

/**
 * childAccount is the only parameter without a default, so every construction must supply it.
 * Equality, hashCode and copy cover all the fields, and because they are vars those results can
 * change after mutation. Nullable strings default to empty text, deviceType to an empty list, and
 * todayTime to 0.
 */
data class HomeData(
        var childAccount: String,
        var showAccount: String = "",
        var childNickName: String? = "",
        var childAvatar: String? = "",
        var role: String? = "",
        var childGender: String? = "",
        var todayActive: Boolean = false,
        var useStatus: UseStatus? = null,
        var extendUseTimeRequest: ExtendUseTimeRequest? = null,
        var lastUpdateTime: String? = null,
        var deviceType: List<String>? = ArrayList(),
        var openDeviceSecret: Boolean = false,
        var appRank: List<AppUse>? = null,
        var appTypeUseRank: List<AppTypeUse>? = null,
        var curLocation: DeviceLocation? = null,
        var useTime: DevicesUsageTime? = null,
        var eyeProtect: EyeProtect? = null,
        var concentration: ConcentrationTime? = null,
        var todayTime: Long = 0
)
