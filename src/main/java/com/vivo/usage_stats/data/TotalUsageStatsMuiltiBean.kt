/*
 * Holds usage totals with separate pad and phone chart node lists; overAvg and left cannot be
 * reassigned, left defaults to null, and both background times default to zero.
 */
package com.vivo.usage_stats.data

class TotalUsageStatsMuiltiBean(
    public var total: Long,
    public var avg: Long,
    public val overAvg: Long,
    public val left:Long? = null,
    public var chatNodesForPad: List<ChatNode>,
    public var chatNodesForPhone: List<ChatNode>,
    public var backTotalUsedTimeForPad:Long? = 0L,
    public var backTotalUsedTimeForPhone:Long? = 0L
    ){
    override fun toString(): String {
        // The printed text leaves out left and both background time fields.
        return "TotalUsageStatsBean total=$total avg=$avg overAvg=$overAvg chatNodes=$chatNodesForPad chatNodesForPhone=$chatNodesForPhone"
    }
}
