/*
 * Serializable usage-time record for an account with nullable totals and id defaulting to 0.
 */
package com.vivo.common.database.entity

import java.io.Serializable

data class ExtendUsageStatsDO(
    var accountId: String,

    var totalTime: String?,

    var timeCount: Int?,

    var updateTime: String?,

    var id: Int = 0
) : Serializable
