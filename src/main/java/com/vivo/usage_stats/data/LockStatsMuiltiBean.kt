/*
 * Unlock stats with an over-average count and separate ChatNode lists for pad and phone.
 */
package com.vivo.usage_stats.data

class LockStatsMuiltiBean(

    //解锁总次数
    var total: Long,

    //平均解锁次数
    var avg: Long,

    //超出平均次数
    var overAvg: Long,

    //时段
    var chatNodesForPad: List<ChatNode>,

    var chatNodesForPhone: List<ChatNode>
) {
    /**
     * The output is labelled LockStatsBean and prints only the pad list, as chatNodes.
     */
    override fun toString(): String {
        return "LockStatsBean:{total=$total avg=$avg chatNodes=$chatNodesForPad}";
    }
}
