/*
 * Account role and family data; every field is nullable and the last three default to null.
 */
package com.vivo.mine.bean

data class AccountRole(
    val role: String?,
    val hasChildren: Boolean?,
    val gender: String?,
    val isGuard: Boolean?,
    val parentRole: String?,
    val familyMember: Int?,
    val childNum: Int? = null,
    val headIcon: String? = null,
    val nickName: String? = null
)
