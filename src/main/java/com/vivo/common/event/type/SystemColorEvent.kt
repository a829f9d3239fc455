package com.vivo.common.event.type

/**
 * 系统颜色变化
 */
data class SystemColorEvent(
    val color: Int
)
