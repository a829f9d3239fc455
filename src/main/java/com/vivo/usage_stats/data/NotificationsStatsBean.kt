/*
 * Holds the notification total, the average, per-period ChatNode entries and a per-app
 * UsageRankBean ranking; toString prints all four.
 */
package com.vivo.usage_stats.data

class NotificationsStatsBean(

    //通知总次数
    var total: Long,

    //平均
    var avg: Long,

    //时段
    var chatNodes: List<ChatNode>,

    //app通知情况
    var appRank: List<UsageRankBean>
) {
    override fun toString(): String {
        return "NotificationsStatsBean:{total=$total avg=$avg chatNodes=$chatNodes appRank=$appRank}"
    }
}
