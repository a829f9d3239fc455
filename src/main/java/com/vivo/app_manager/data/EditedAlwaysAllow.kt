package com.vivo.app_manager.data

/**
 * Description: <EditedAlwaysAllow><br> 已经/后续设置（编辑）了 “始终允许” 属性的 packageName<br>
 */
data class EditedAlwaysAllow(val packageName: String, val neverLimitSwitchOpened: Int)
