/*
 * Gives each of the seven weekdays a display string resource and a string code, from MONDAY as "1"
 * through SUNDAY as "7".
 */
package com.vivo.common.enum_

import com.vivo.common.R

enum class TimePeriod(val resId: Int, val value: String) {
    MONDAY(R.string.monday, "1"),
    TUESDAY(R.string.tuesday, "2"),
    WEDNESDAY(R.string.wednesday, "3"),
    THURSDAY(R.string.thursday, "4"),
    FRIDAY(R.string.friday, "5"),
    SATURDAY(R.string.saturday, "6"),
    SUNDAY(R.string.sunday, "7");

    /**
     * Both checks use exact equality, so "3" matches WEDNESDAY but "03" matches no day.
     */
    fun keyEquals(resId: Int): Boolean = this.resId == resId
    fun valueEquals(value: String): Boolean = this.value == value
}
