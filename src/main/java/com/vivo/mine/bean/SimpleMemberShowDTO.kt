/*
 * Holds a member's nullable display fields plus a mutable big-avatar flag.
 */
package com.vivo.mine.bean

data class SimpleMemberShowDTO (
    val avatar: String?,
    val nickName: String?,
    val openId: String?,
    var needShowBigAvatar: Boolean = false  //默认 false
)
