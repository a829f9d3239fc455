/*
 * Holds one account's vision-protection settings as on/off switches plus a rest reminder number.
 * restRemindValue defaults to 0.
 */
package com.vivo.common.dataReport.data

data class VisionProtectEntity(
    var eyeSwitch: Boolean,
    var lightRemindSwitch: Boolean,
    var restRemindValue: Int = 0,
    var walkRemindSwitch: Boolean,
    var shakeRemindSwitch: Boolean,
    var distanceRemindSwitch: Boolean,
    var lyingRemindSwitch: Boolean,
    var sittingRemindSwitch: Boolean,
    var accountId: String = ""
)
