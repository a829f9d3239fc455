/*
 * Holds notification statistics: a total, an average, an over-average value, separate chart node
 * lists for pad and phone, and an app ranking.
 */
package com.vivo.usage_stats.data

class NotificationsStatsMuiltiBean (
    public var total: Long,
    public var avg: Long,
    public var overAvg: Long,
    public var chatNodesForPad:List<ChatNode>,
    public var chatNodesForPhone:List<ChatNode>,
    public var appRank:List<UsageRankBean>
){
    override fun toString(): String {
        // Only the pad node list and total and avg appear here, under the NotificationsStatsBean
        // label.
        return "NotificationsStatsBean:{total=$total avg=$avg chatNodes=$chatNodesForPad appRank=$appRank}"
    }
}
