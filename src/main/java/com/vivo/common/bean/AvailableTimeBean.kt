/*
 * Couples a mutable isOpened flag with a read-only list of time sections.
 */
package com.vivo.common.bean

data class AvailableTimeBean(
    var isOpened: Boolean,
    val sectionList: List<AvailableTimeSectionBean>

)
