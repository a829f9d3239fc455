/*
 * Serializable child-account record with required account strings and nullable profile fields.
 */
package com.vivo.common.database.entity

import java.io.Serializable

/**
 * deviceType and id default to 0; every other parameter must be passed.
 */
data class ChildAccountInfoDO(
    var account: String,//一个用户标识
    var showAccount: String,
    var nickName: String?,//宝贝昵称
    var avatar: String?,//头像
    var guardRole: String?,
    var updateTime: String?,
    var deviceType: Int = 0,
    var id: Int = 0
): Serializable
