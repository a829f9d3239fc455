/*
 * Holds parentRole, guardName and guardAccount, and implements Serializable for Java object
 * serialization.
 */
package com.vivo.mine.bean

import java.io.Serializable

data class GuardPermissionDTO(
    val parentRole: String?,
    val guardName: String?,
    val guardAccount: String?,
) : Serializable
