/*
 * Pairs one account's nullable display fields with non-null child and parent lists of
 * SimpleMemberShowDTO.
 */
package com.vivo.mine.bean

data class TwoGroupAccountInfoDTO(
    val showAccount: String?,
    val nickName: String?,
    val avatar: String?,
    val openId: String?,
    val deviceName: String?,
    val childMemberList: List<SimpleMemberShowDTO>,
    val parentMemberList: List<SimpleMemberShowDTO>
)
