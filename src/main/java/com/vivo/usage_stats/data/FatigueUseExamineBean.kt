/*
 * Immutable holder of a single count, fatigueUseCount, with a logging string.
 */
package com.vivo.usage_stats.data

class FatigueUseExamineBean constructor(
    val fatigueUseCount: Int
) {
    override fun toString(): String {
        return "HealthNoticeBean fatigueUseCount=" + fatigueUseCount
    }
}
