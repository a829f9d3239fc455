/*
 * Reuses the time-manager fragment with its time type fixed at 2.
 */
package com.vivo.usage_stats.fragment

/**
 * @Time 7天
 */
class SevenDayFragment : TimeManagerFragment() {
    init {
        mFragmentTimeType = 2
    }
}
