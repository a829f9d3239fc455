/*
 * Holds the unlock total, the average and the per-period ChatNode list; toString prints all three.
 */
package com.vivo.usage_stats.data

class LockStatsBean(

    //解锁总次数
    var total: Long,

    //平均解锁次数
    var avg: Long,

    //时段
    var chatNodes: List<ChatNode>
) {
    override fun toString(): String {
        return "LockStatsBean:{total=$total avg=$avg chatNodes=$chatNodes}";
    }
}
