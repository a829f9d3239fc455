/*
 * Keeps one package's name, icon and Long usage total, all mutable.
 */
package com.vivo.common.bean

data class AppUse(
    var pkgName: String,
    var appName: String,
    var appIcon: String,
    var total: Long,
    val alwaysPermit: Int,
    val limited: Int

)
