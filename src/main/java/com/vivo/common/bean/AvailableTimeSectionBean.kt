/*
 * Carries one time section: usable duration, day list, deletion flag, display text.
 */
package com.vivo.common.bean

import java.util.ArrayList

data class AvailableTimeSectionBean(
    val canUseTime: Long,
    val day: ArrayList<Int>,
    val isDelete: Boolean,
    var showDays: String,
)
