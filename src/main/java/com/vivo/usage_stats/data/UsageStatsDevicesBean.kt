/*
 * Immutable device-usage summary with total, average and over-average values, plus chatNodes lists
 * for pad, phone and each device. toString prints only the pad list.
 */
package com.vivo.usage_stats.data

class UsageStatsDevicesBean constructor(
    val total: Long,
    val avg: Long,
    val overAvg: Long,
    val chatNodesForPad: List<ChatNode>,
    val chatNodesForPhone: List<ChatNode>,
    val chatNodesForDevices: List<ChatNodesForDevices>
) {

    override fun toString(): String {
        return "TotalUsageStatsBean "+"total=$total"+" avg=$avg"+ " overAvg=$overAvg"+ " chatNodes=$chatNodesForPad"
    }
}
