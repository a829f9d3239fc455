package com.vivo.common.database.entity

import java.io.Serializable

/**
 *  时间限制
 */
data class TimeLimitDO(
    var accountId: String,
    var eventId: Int = 0,
    var limitContents: String,
    var limitSwitch: Int,
    var limitTime: Int,
    var sleepTimeSwitch: Int,
    var sleepStartTime: Int,
    var sleepEndTime: Int,
    var id: Int = 0
) : Serializable
