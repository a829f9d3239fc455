package com.vivo.common.constants

import com.vivo.common.R

/**
 * The days of the device limit screens, each with its display string and the day number that the
 * server uses in a section's day list, 1 for Monday through 7 for Sunday. (The disable-time edit
 * screen keeps the days as text: com.vivo.common.enum_.TimePeriod.)
 */
enum class TimePeriod(val resId: Int, val value: Int) {
    MONDAY(R.string.monday, 1),
    TUESDAY(R.string.tuesday, 2),
    WEDNESDAY(R.string.wednesday, 3),
    THURSDAY(R.string.thursday, 4),
    FRIDAY(R.string.friday, 5),
    SATURDAY(R.string.saturday, 6),
    SUNDAY(R.string.sunday, 7)
}
