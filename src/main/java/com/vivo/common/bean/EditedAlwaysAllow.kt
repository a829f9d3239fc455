/*
 * Data record for one app entry; appTypeId is mutable and defaults to 0.
 */
package com.vivo.common.bean

data class EditedAlwaysAllow (
    val appName: String, // 应用名称
    val packageName: String, // 应用包名
    val neverLimitSwitchOpened: Int, // 是否将此应用添加到并且打开从不限制区域的开关
    var appTypeId: Int = 0
)
