/*
 * Carries one app's type, package and display details, plus an optional state object and a mutable
 * isChecked flag that starts false.
 */
package com.vivo.common.bean

data class AppTypeListBean(
    val appTypeName: String, //应用类型名称
    val supportMinor: String,
    val minorState: Int,
    val pkgName: String, //包名
    val appTypeId: Int, //应用类型ID
    val icon: String, //应用图标
    val appName: String, //应用名称
    val appStateDTO: AppStateBean?,
    var isChecked: Boolean = false

)
