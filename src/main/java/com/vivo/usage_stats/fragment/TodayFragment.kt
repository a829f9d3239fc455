package com.vivo.usage_stats.fragment

/**
 * fromTag is passed unchanged to TimeManagerFragment; defaults to 0.
 */
class TodayFragment(private val fromTag: Int = 0) :
    TimeManagerFragment(fromTag) {
    init {
        // Time type 1 selects today's usage data
        mFragmentTimeType = 1
    }
}
