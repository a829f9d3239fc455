package com.vivo.common.database.entity

import java.io.Serializable

/**
 * 管理者的role信息
 */
data class ParentRoleDO(
    var childAccount: String,
    var showAccount: String,
    var account: String?,
    var role: String?,
    var id: Int = 0
) : Serializable
