/*
 * Carries one app's package name, app name, icon and concentration time as data.
 */
package com.vivo.usage_stats.data

data class ConcentrationExamineDTO(
    var pkgName: String,
    var appName: String,
    var appIcon: String,
    var concentrationTime: Double,
)
