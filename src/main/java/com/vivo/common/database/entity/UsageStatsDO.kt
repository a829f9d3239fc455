package com.vivo.common.database.entity

import java.io.Serializable

/**
 *  使用数据
 */
data class UsageStatsDO(
    var accountId: String,
    var usageMessage: String?,
    var usageType: Int?,
    var updateTime: String?,
    var id: Int = 0
) : Serializable
