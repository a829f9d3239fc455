/*
 * Serializable app record for an account with a non-null icon, which ChildAppInfoBean.copy()
 * builds.
 */
package com.vivo.common.database.entity

import java.io.Serializable

data class ChildAppInfoDO(
    var accountId: String,

    var appTypeId: Int,

    var pkgName: String,

    var appName: String,

    var icon: String,

    var id: Int = 0
) : Serializable
