/*
 * Shared integer constants: request codes, a marker for refreshing data from the database, and the
 * 1/0 encoding of switch on/off states.
 */
package com.vivo.usage_stats.utils

object TimeManagerConstants {
    const val REQUEST_LIMIT_CODE: Int = 1000

    const val REQUEST_VISION_PROTECTION_CODE: Int = 50200
    const val REQUEST_CONCENTRATION_CODE: Int = 50201
    const val UPDATE_DATA_FROM_DB: Int = -100001

    const val SWITCH_OPEN_INT: Int = 1
    const val SWITCH_CLOSE_INT: Int = 0
}
