/*
 * Serializable record holding an account's nullable usage message; id defaults to 0.
 */
package com.vivo.common.database.entity

import java.io.Serializable

data class HomeUsageDO(
    var accountId: String,
    var homeUsageMsg: String?,
    var id: Int = 0
) : Serializable
