/*
 * Compares per-interval app usage entries by their values field so that a sort puts the largest
 * values first.
 */
package com.vivo.usage_stats.model

import com.vivo.usage_stats.data.EachIntervalAppUsageInfo

import java.util.Comparator

// Orders app usage entries by their values, largest first.
class TimeStatsDataModelSortEachIntervalAppUsageRankClosure1x1: Comparator<EachIntervalAppUsageInfo> {
    override fun compare(
        o1: EachIntervalAppUsageInfo?,
        o2: EachIntervalAppUsageInfo?
    ): Int {
        if (o1 != null && o2 != null) {
            return when {
                // Signs are reversed for descending order: comparing values 5 and 9 returns 1, so
                // the entry with 9 sorts first.
                o1.values < o2.values -> 1
                o1.values > o2.values -> -1
                else -> 0
            }
        }
        // If either entry is null, -1 is returned, which ranks the first argument ahead.
        return -1
    }
}
