/*
 * Holds a usage total, an average, an over-average value and one chart node list, all mutable.
 */
package com.vivo.usage_stats.data

class TotalUsageStatsBean(
    public var total: Long,
    public var avg: Long,
    public var overAvg: Long,
    public var chatNodes:List<ChatNode>
    ){
    override fun toString(): String {
        return "TotalUsageStatsBean total=$total avg=$avg overAvg=$overAvg chatNodes=$chatNodes"
    }
}
