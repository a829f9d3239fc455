/*
 * Holds one serializable app entry for an account, with a nullable icon and a minorState value.
 * copy() maps it to the non-null ChildAppInfoDO form.
 */
package com.vivo.common.database.entity

import java.io.Serializable

data class ChildAppInfoBean(
    var accountId: String,

    var appTypeId: Int,

    var pkgName: String,

    var appName: String,

    var icon: String?,

    var id: Int = 0,

    var minorState: Int = 0
) : Serializable {

    // Converts to a ChildAppInfoDO; a missing icon becomes an empty string
    fun copy(): ChildAppInfoDO {
        // minorState is not passed on, so the result keeps id but drops that value.
        return ChildAppInfoDO(
            accountId = accountId,
            appTypeId = appTypeId,
            pkgName = pkgName,
            appName = appName,
            icon = icon ?: "",
            id = id
        )
    }
}
