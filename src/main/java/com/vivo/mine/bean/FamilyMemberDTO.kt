/*
 * Immutable record of a member's account, role, nickname, icon, openId and two nullable Int
 * settings.
 */
package com.vivo.mine.bean

data class FamilyMemberDTO(
    val account: String?,
    val role: String?,
    val nickName: String?,
    val headIcon: String?,
    val openId: String?,
    val isGuardian: Int?,
    val guardSwitch: Int?,
)
