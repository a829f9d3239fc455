/*
 * Mutable global settings holder; every field has a default, so GlobalModelData() is valid.
 */
package com.vivo.common.bean

data class GlobalModelData(
    var childBirthday: String? = null,
    var guardMode: Int = 0,
    /**
     * 是否第一次进入未成年人模式
     */
    var underageGuide: Boolean = false
)
