/*
 * Wraps one read-only Boolean in a value-compared data class.
 */
package com.vivo.common.event.type

data class UpdatePasswordViewEvent(
    val update: Boolean // 是否刷新密码修改后验证页面
)
